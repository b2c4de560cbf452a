/*
 * Shows a user's name in a horizontal LinearLayout, with optional badges after it (pro, captain,
 * tag, country, age, avatar and extra text), each created the first time it is needed. bindItem
 * and bindUsername are the main entry points: they set the text, turn role badges into pro and
 * captain views, show or hide the other views, color the name and call reorderVisibleChildren so
 * that visible badges follow the name in a fixed order. The view is its own LifecycleOwner: it is
 * created in init, started on attach and destroyed on detach. While attached it collects user
 * configs to pick the pro badge icons. Reveal mode draws a gradient round rect over the name area,
 * and that gradient is rebuilt whenever the name's width can change.
 */
package pdb.app.common.billing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.use
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.R
import pdb.app.common.UserContext
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.repo.analysis.UserRoleBadge
import pdb.app.repo.user.UserItem
import unnamed.AiAuthor
import unnamed.AnalyticsTracker as Analytics
import unnamed.DisplayUtils
import unnamed.IconSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.graphics.drawable.Drawable
import unnamed.SpanDecorator
import unnamed.TypefaceSpan
import unnamed.findActivity
import unnamed.getColorCompat
import unnamed.removeFromParent
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.withAlpha
import pdb.app.base.R as BaseR

class UsernameView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(context, attributeSet, style), LifecycleOwner {
    /**
     * Base size in dp for square badges, the avatar and the age label's height.
     */
    private val baseSize = 16
    /**
     * A var because onAttachedToWindow replaces a destroyed registry. The new registry also gets a
     * new lifecycleScope, since that scope is tied to the Lifecycle object.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)
    private var iconSize = DisplayUtils.dpToPxSystemRounded(baseSize)
    /**
     * Built with the same attribute set and style as the layout, so XML text attributes on
     * UsernameView also apply to the name.
     */
    private val nameView = PBDTextView(context, attributeSet, style)
    /**
     * Corner radius of the reveal-mode cover rectangle.
     */
    private val cornerRadius = DisplayUtils.dpToPxSystem(4)
    /**
     * Fill for the reveal cover. Its solid content_bg color is overridden once updateGradient sets
     * a shader.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Either a value for Glide (from the URL config) or a local drawable resource Int. It falls
     * back to the local wings drawable if reading the config throws or gives null. Later loads use
     * the value updated in onAttachedToWindow.
     */
    private var proIcon: Any = runCatching {
        UserContext.instance().userConfigs().value.urlConfig?.premiumBadgeActive
    }.getOrNull() ?: R.drawable.ic_flag_wings
    private var proDisabledIcon: Any = R.drawable.ic_flag_wings_disable
    /**
     * Written by setProEnable. setPro uses it to decide visibility: while disabled, the badge
     * stays visible even for non-pro users.
     */
    private var proEnabled: Boolean = true
    private var showOnlineTime: Boolean = false
    /**
     * Optional badge background from the UVIconBgColor attribute. When null, each badge uses its
     * own tinted default.
     */
    private var bgColor: Int? = null
    /**
     * Color set by setTextColor, used for the name whenever the pro badge is not visible.
     */
    private var textColor: Int? = null

    private var proBadgeView: PDBImageView? = null
    private var captainBadgeView: PDBImageView? = null
    private var tagView: PBDTextView? = null
    private var countryView: PBDTextView? = null
    private var ageView: PBDTextView? = null
    private var iconView: PDBImageView? = null
    private var roleBadge: UserRoleBadge? = null
    private var extraInfoView: PBDTextView? = null
    private var gradient: Shader? = null

    var onProClick: (() -> Unit)? = null

    /**
     * proShown and captainShown hold the last requested value, so a badge view is only created on
     * a change to true.
     */
    private var revealMode: Boolean = false
    private var proShown: Boolean = false
    private var captainShown: Boolean = false

    val textView: PBDTextView
        get() = nameView

    /**
     * When the mode changes, the shader is built first so the next draw covers the name with the
     * current width. postInvalidate lets callers off the main thread trigger the redraw.
     */
    fun setInRevealMode(value: Boolean) {
        if (revealMode != value) {
            if (gradient == null) updateGradient()
            postInvalidate()
        }
        revealMode = value
    }

    fun setPro(value: Boolean) {
        // The badge is created lazily, only when turning pro on. Turning it off with no view yet
        // does nothing.
        if (proShown != value && proBadgeView == null && value) {
            ensureProBadgeView()
        }
        // The badge is hidden only for non-pro users while the pro badge is enabled.
        proBadgeView?.isVisible = value || !proEnabled
        proShown = value
    }

    fun setCaptain(value: Boolean) {
        // Captain badge goes at child index 2, or at the end if fewer children exist. For example,
        // with only the name present (childCount 1) it lands at index 1.
        if (captainShown != value && captainBadgeView == null && value) {
            captainBadgeView = PDBImageView(context).apply {
                roundCornersDefault()
                setBackgroundColor(bgColor ?: context.getColorCompat(BaseR.color.solid_yellow_02).withAlpha(0.1f))
                setImageResource(R.drawable.ic_flag_captain)
                addView(this, 2.coerceAtMost(childCount), LinearLayout.LayoutParams(iconSize, iconSize).apply {
                    marginStart = DisplayUtils.dpToPxRounded(4, context)
                })
                // Tapping the captain badge shows the stored "mod" badge's content as a toast, if
                // it has any.
                setOnClickListener {
                    roleBadge?.toastIfHasContent(context)
                }
            }
        }
        captainBadgeView?.isVisible = value
        captainShown = value
    }

    /**
     * Reads the optional attributes, then adds the name as child 0. Every later badge index
     * assumes the name is there.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        context.obtainStyledAttributes(attributeSet, R.styleable.UsernameView).use {
            iconSize = it.getDimensionPixelSize(
                R.styleable.UsernameView_UVIconSize, DisplayUtils.dpToPxRounded(baseSize, context)
            )
            showOnlineTime = it.getBoolean(R.styleable.UsernameView_UVShowOnlineTime, false)
            if (it.hasValue(R.styleable.UsernameView_UVIconBgColor)) {
                bgColor = it.getColor(
                    R.styleable.UsernameView_UVIconBgColor, Color.TRANSPARENT
                )
            }
        }
        nameView.apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setFontWeight(500)
            gravity = Gravity.CENTER
            addView(
                this, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Weight 1 with single-line END ellipsizing makes a long name shrink and
                    // truncate, so the badges after it keep their space.
                    weight = 1f
                })
        }
        paint.color = context.getColorCompat(BaseR.color.content_bg)
        // The reveal gradient spans the name's width, so it is rebuilt after every layout change
        // of the name while reveal mode is on.
        nameView.addOnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
            if (revealMode) updateGradient()
        }
        // Moves the lifecycle to CREATED before attachment. onAttachedToWindow then only needs
        // ON_START.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Children are drawn first, so in reveal mode the round rect is painted on top of the name. It
     * runs from paddingStart to nameView.width horizontally and between the vertical paddings.
     */
    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (revealMode) {
            canvas.drawRoundRect(
                paddingStart.toFloat(),
                paddingTop.toFloat(),
                nameView.width.toFloat(),
                height.toFloat() - paddingBottom,
                cornerRadius, cornerRadius,
                paint
            )
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Empty or null text hides the extra info view. Otherwise the view is created at index 1 (or
     * the end) with gray 16sp text and then shown.
     */
    fun setExtraInfo(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            if (extraInfoView?.isVisible == true) requestLayout()
            extraInfoView?.isVisible = false
        } else {
            if (extraInfoView == null) {
                extraInfoView = PBDTextView(context).apply {
                    setTextColor(context.getColorCompat(BaseR.color.gray_04))
                    textSize = 16f
                    setFontWeight(500)
                    gravity = Gravity.CENTER
                    addView(this, 1.coerceAtMost(childCount), LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = DisplayUtils.dpToPxRounded(4, context)
                    })
                }
            }
            extraInfoView?.isVisible = true
            extraInfoView?.text = text
        }
    }

    /**
     * Updates text and badges, then recomputes the reveal gradient for the new name.
     */
    fun bindUsername(username: CharSequence, badges: List<UserRoleBadge>?) {
        setText(username)
        setRoleBadges(badges)
        if (revealMode) updateGradient()
    }

    /**
     * With no badges, the explicit hides after setPro and setCaptain matter: setPro(false) leaves
     * the pro badge visible while pro is disabled.
     */
    fun setRoleBadges(badges: List<UserRoleBadge>?) {
        if (badges.isNullOrEmpty()) {
            setPro(false)
            setCaptain(false)
            proBadgeView?.isVisible = false
            captainBadgeView?.isVisible = false
        } else {
            var hasPro = false
            var hasCaptain = false
            // Only the "proUser" and "mod" types count. When several "mod" badges are present, the
            // last one becomes roleBadge for the captain click toast.
            badges.forEach {
                when (it.type) {
                    "proUser" -> hasPro = true
                    "mod" -> {
                        roleBadge = it
                        hasCaptain = true
                    }
                }
            }
            setPro(hasPro)
            setCaptain(hasCaptain)
            if (!hasCaptain) roleBadge = null
            // Reapplies the current enabled state when the badge should show. setProEnable
            // creates the pro badge if needed and makes it visible.
            if (hasPro || !proEnabled) setProEnable(proEnabled)
        }
    }

    /**
     * For an AiAuthor the name is shown in pbdgreen_05, followed by a space, then a space drawn as
     * the 16x12dp AI label icon, then a trailing space. This branch changes only the name text.
     * Any other item sets the name and role badges instead.
     */
    fun bindAiItem(item: UserItem?) {
        if (item is AiAuthor) {
            val span = PBDTextView.SpanBuilder { }
            span.setSpan(ForegroundColorSpan(context.getColorCompat(BaseR.color.pbdgreen_05)),
                span.length, span.append(item.name()).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            span.append(" ")
            val icon = IconSpan(context, BaseR.drawable.ic_ai_label,
                drawable = AppCompatResources.getDrawable(context, BaseR.drawable.ic_ai_label)?.apply {
                    setBounds(
                        0,
                        0,
                        DisplayUtils.dpToPxSystemRounded(16),
                        DisplayUtils.dpToPxSystemRounded(12)
                    )
                })
            span.setSpan(icon, span.length, span.append(" ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.append(" ")
            nameView.text = SpannedString(span)
        } else {
            setText(item?.name())
            setRoleBadges(item?.roleBadges())
        }
    }

    fun bindBasicItem(item: UserItem?) {
        setText(item?.name())
        bindItem(item)
    }

    /**
     * Order matters: setRoleBadges runs before the name color is chosen, because the color depends
     * on whether the pro badge ended up visible.
     */
    fun bindItem(item: UserItem?) {
        setRoleBadges(item?.roleBadges())
        val countryText = item?.region()?.wording
        showCountry(countryText)
        // When the age is not shown or is 0, the builder stays empty and setAgeEmoji hides the age
        // view. Otherwise the age digits are set in weight 600.
        val agePrefix: SpannedString? = item?.ageStatus()?.let {
            SpannedString(PBDTextView.SpanBuilder { }.apply {
                if (it.shown && it.age > 0) {
                    val tf = SpanDecorator.withFontWeight(
                        Typeface.DEFAULT ?: nameView.typeface, 600, false
                    )
                    setSpan(
                        TypefaceSpan(tf),
                        length,
                        append(it.age.toString()).length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }).takeIf { childCount != 0 }
        }
        setAgeEmoji(agePrefix)
        val avatarUrl = item?.genderStatus()?.icon?.picURL
        showAvatar(avatarUrl)
        val nameColor = if (isProBadgeShown()) {
            // 如果是pro用户，显示橙色
            context.getColorCompat(BaseR.color.orange_premium)
        } else {
            textColor ?: context.getColor(BaseR.color.gray_02)
        }
        nameView.setTextColor(nameColor)
        // Badges shown or created above may sit at arbitrary indexes, so they are reordered after
        // the name. The whole view is then hidden for a null item.
        reorderVisibleChildren()
        isVisible = item != null
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again after its detach (a list row rebound) starts a new lifecycle.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) lifecycleRegistry = LifecycleRegistry(this).apply { handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The collection is cancelled when the registry reaches DESTROYED on detach. New icons
        // only affect badges loaded later, through ensureProBadgeView or setProEnable.
        lifecycleScope.launch {
            UserContext.instance().userConfigs()
                .map { it.urlConfig }
                .filterNotNull()
                .collectLatest { config ->
                    proIcon = config.premiumBadgeActive ?: R.drawable.ic_flag_wings
                    proDisabledIcon = config.premiumBadgeDisabled ?: R.drawable.ic_flag_wings_disable
                }
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Moving to DESTROYED cancels lifecycleScope jobs, and onAttachedToWindow replaces this
        // registry the next time the view is attached.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (revealMode) updateGradient()
    }

    /**
     * Creates the pro badge once, appended at the end of the children, and returns it.
     */
    fun ensureProBadgeView(): PDBImageView {
        if (proBadgeView == null) {
            proBadgeView = PDBImageView(context).apply {
                roundCornersDefault()
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_XY
                // The tinted background is only applied for local resource icons; icons loaded
                // from the config get none.
                if (proIcon is Int) {
                    setBackgroundColor(
                        bgColor ?: context.getColorCompat(BaseR.color.pbdgreen_04).withAlpha(0.1f)
                    )
                }
                val path = proIcon
                Glide.with(this@UsernameView).load(path).into(this)
                addView(this, LinearLayout.LayoutParams(iconSize, iconSize).apply {
                    marginStart = DisplayUtils.dpToPxRounded(4, context)
                })
                setOnClickListener {
                    // The analytics event depends on whether the displayed name equals the current
                    // username. A set onProClick replaces the default action, which opens the
                    // subscription page only when the host activity is an AppCompatActivity.
                    val isMe = UserContext.currentUsername() == nameView.text.toString()
                    if (isMe) Analytics.track("mePremiumBadgeClick")
                    else Analytics.track("premiumBadgeClick")
                    onProClick?.invoke() ?: run {
                        if (context.findActivity() is AppCompatActivity) {
                            PDBHybirdActivity.openSubscription(context)
                        }
                    }
                }
            }
        }
        return proBadgeView!!
    }

    /**
     * Country label is a square of the given size, inserted at index 3 or at the end, and is
     * reused for later calls. It returns the view, or null if it has never been created.
     */
    fun showCountry(text: String?, size: Int = DisplayUtils.dpToPxSystemRounded(baseSize)): PBDTextView? {
        if (text.isNullOrEmpty()) {
            countryView?.isVisible = false
        } else {
            if (countryView == null) {
                val c = PBDTextView(context)
                val color = context.getColorCompat(BaseR.color.bg_03)
                c.setBackgroundColor(color)
                c.setTextColor(color)
                c.textSize = 10f
                c.gravity = Gravity.CENTER
                c.roundCornersDefault()
                addView(
                    c,
                    3.coerceAtMost(childCount),
                    LinearLayout.LayoutParams(size, size).apply {
                        marginStart = DisplayUtils.dpToPxRounded(4, context)
                        gravity = Gravity.CENTER_VERTICAL
                    })
                countryView = c
            }
            countryView?.isVisible = true
            countryView?.text = text

        }
        return countryView
    }

    /**
     * Null or empty text hides the age label. Otherwise it is created at index 2 or the end, with
     * a fixed height of baseSize dp and a width that wraps its text but is at least 16dp.
     */
    fun setAgeEmoji(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            ageView?.isVisible = false
        } else {
            if (ageView == null) {
                ageView = PBDTextView(context).apply {
                    setBackgroundColor(Color.parseColor("#AAE232").withAlpha(0.1f))
                    setTextColor(context.getColorCompat(BaseR.color.gray_04))
                    textSize = 10f
                    gravity = Gravity.CENTER
                    roundCornersDefault()
                    minWidth = DisplayUtils.dpToPxSystemRounded(16)
                    setPadding(
                        DisplayUtils.dpToPxSystemRounded(3),
                        paddingTop,
                        DisplayUtils.dpToPxSystemRounded(3),
                        paddingBottom
                    )
                    addView(
                        this,
                        2.coerceAtMost(childCount),
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            DisplayUtils.dpToPxSystemRounded(baseSize)
                        ).apply {
                            marginStart = DisplayUtils.dpToPxRounded(4, context)
                        }
                    )
                }
            }
            ageView?.isVisible = true
            ageView?.text = text
        }
    }

    /**
     * Pro state here means badge visibility, so it is also true for a visible disabled badge.
     */
    fun isProBadgeShown(): Boolean = proBadgeView?.isVisible == true

    fun updateNameColor() {
        // 如果是pro用户，显示橙色
        val nameColor = if (isProBadgeShown()) {
            context.getColorCompat(BaseR.color.orange_premium)
        } else {
            textColor ?: context.getColor(BaseR.color.gray_02)
        }
        nameView.setTextColor(nameColor)
    }
    /**
     * Always makes the badge visible and loads the active or disabled icon. The background tint is
     * fully shown for local resource icons and transparent for remote ones, judged by the active
     * icon. A disabled badge is drawn at half alpha.
     */
    fun setProEnable(enable: Boolean) {
        ensureProBadgeView()
        proBadgeView?.apply {
            isVisible = true
            val proIcon = if (enable) proIcon else proDisabledIcon
            Glide.with(this@UsernameView).load(proIcon).into(this)

            background?.alpha = if (this@UsernameView.proIcon is Int) 255 else 0
            alpha = if (enable) 1f else 0.5f
        }
        proEnabled = enable
    }

    /**
     * Non-empty text shows the name view. Empty text never hides it; setTextEmptyGone hides the
     * whole view instead.
     */
    fun setText(s: CharSequence?) {
        nameView.text = s
        if (!s.isNullOrEmpty()) nameView.isVisible = true
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        nameView.setTextColor(color)
    }

    fun setTextEmptyGone(string: CharSequence?) {
        setText(string)
        isGone = string.isNullOrEmpty()
    }

    // Moves the visible badges right after the name, in this order.
    fun reorderVisibleChildren() {
        // Target position is index + 1 because child 0 is the name. For example, if only ageView
        // and proBadgeView are visible, age moves to 1 and pro to 2.
        listOfNotNull(
            extraInfoView,
            iconView,
            ageView,
            countryView,
            tagView,
            captainBadgeView,
            proBadgeView,
        ).filter {
            it.visibility == View.VISIBLE
        }.forEachIndexed { index, v ->
            val ci = indexOfChild(v)
            // Skips a view at index 0 or one not in this layout (index -1).
            if (ci < 1)return@forEachIndexed
            if (ci != index + 1) {
                if (v.parent != null && (index + 1 <= childCount)) {
                    v.removeFromParent()
                    addView(v, index + 1)
                }
            }

        }
    }

    /**
     * The tag is created once at index 1 or the end. Each call sets its text in the given color,
     * with the same color at 10% alpha as the background, defaulting to orange_03.
     */
    fun showTag(string: String?, color: Int = context.getColorCompat(BaseR.color.orange_03)) {
        if (string.isNullOrEmpty()) {
            tagView?.isVisible = false
        } else {
            if (tagView == null) {
                tagView = PBDTextView(context).apply {
                    textSize = 10f
                    setFontWeight(600)
                    setPadding(
                        DisplayUtils.dpToPxSystemRounded(3),
                        DisplayUtils.dpToPxSystemRounded(2),
                        DisplayUtils.dpToPxSystemRounded(3),
                        DisplayUtils.dpToPxSystemRounded(2),
                    )
                    roundCornersDp(3)
                    addView(
                        this,
                        1.coerceAtMost(childCount),
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginStart = DisplayUtils.dpToPxRounded(4, context)
                        }
                    )
                }
            }
            tagView!!.isVisible = true
            tagView!!.text = string
            tagView!!.setBackgroundColor(color.withAlpha(0.1f))
            tagView!!.setTextColor(color)
        }
    }

    /**
     * The avatar always goes at index 1, which relies on the name already being child 0. A
     * caller-supplied RequestBuilder replaces the default one with a circle placeholder, and each
     * call reloads the image even when the URL is unchanged.
     */
    fun showAvatar(string: String?, requestBuilder: RequestBuilder<Drawable>? = null) {
        if (string.isNullOrEmpty()) {
            iconView?.isVisible = false
        } else {
            if (iconView == null) {
                iconView = PDBImageView(context).apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    addView(
                        this, 1, LinearLayout.LayoutParams(
                            DisplayUtils.dpToPxSystemRounded(baseSize),
                            DisplayUtils.dpToPxSystemRounded(baseSize)
                        ).apply {
                            marginStart = DisplayUtils.dpToPxSystemRounded(2)
                        }
                    )
                }
            }
            (requestBuilder ?: Glide.with(this).asDrawable()
                .placeholder(BaseR.drawable.bg_placeholder_circle)).apply {
                    load(string).into(iconView!!)
                }
            iconView!!.isVisible = true
        }
    }

    /**
     * Horizontal gradient from gray_05 at x 0 to content_bg at the name's width, clamped past that
     * width. For example, a name 200px wide fades fully to the background color at x 200.
     */
    private fun updateGradient() {
        val width = nameView.width.toFloat()
        paint.shader = LinearGradient(
            0f, 0f, width, 0f,
            context.getColorCompat(BaseR.color.gray_05),
            context.getColorCompat(BaseR.color.content_bg),
            Shader.TileMode.CLAMP
        )
    }

}
