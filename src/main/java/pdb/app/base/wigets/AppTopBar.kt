/*
 * Builds a top bar as a RelativeLayout from styled XML attributes. It can hold a nav-back control
 * on the left (icon or text), a horizontal row of trailing actions pinned to the end, optional
 * content inflated from a layout (centered or next to nav-back), a centered title, a bottom
 * divider, and top padding for the status bar. Public methods add left views, trailing views,
 * badges and scroll-driven fading later. Every built-in click handler forwards to the single
 * clickListener; nav-back finishes the hosting Activity when no listener is set. Call
 * layoutActions after any change to the trailing row so that contentView's end margin is
 * recomputed at the next pre-draw.
 */
package pdb.app.base.wigets

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import pdb.app.base.R
import unnamed.TextFontWeight as FontWeight
import unnamed.Insets2
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.getScrollBehavior
import unnamed.isDarkMode
import unnamed.lazyNone
import unnamed.removeFromParent
import unnamed.roundCornersDp

/**
 * 自定义的ToolBar，主要封装了常规用法的适配
 */
class AppTopBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int = 0)  : RelativeLayout(context, attributeSet, defStyle) {
    /**
     * Views stacked from the start edge, in insertion order; the last entry is the anchor for the
     * next RIGHT_OF/END_OF rule. Only the icon form of nav-back is recorded here, not the text
     * form.
     */
    private val leftActions by lazyNone {
        ArrayList<View>(1)
    }

    companion object

    /**
     * A single size used for icon width and height, for the height of the action row, title and
     * content, and as their side margins.
     */
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.toolbar_icon_size)
    /**
     * Badges cached by the id of the action they decorate, so repeated setBadge calls reuse one
     * view.
     */
    private val badgeViews = SparseArray<BadgeView>(1)
    var clickListener: OnClickListener? = null
        /**
         * Renames the generated setter on the JVM so it does not clash with the explicit
         * setClickListener function below.
         */
        @JvmName("assignClickListener") set

    fun setClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    var contentView: View? = null
    /**
     * Given a generated id in init so addContentView can place content START_OF this row.
     */
    private var actionContainer = LinearLayout(context)
    private val divider = View(context)

    private val iconPadding = 10.dpToPxRounded(context)

    init {
        // Clipping is off here and on the row so children drawn outside their bounds, such as
        // translated badges, stay visible.
        clipToPadding = false
        clipChildren = false
        val defTextColor = context.getColorCompat(R.color.solid_white_100)
        actionContainer.run {
            orientation = LinearLayout.HORIZONTAL
            clipChildren = false
            clipToPadding = false
            gravity = Gravity.CENTER_VERTICAL
            id = View.generateViewId()
            // The row is as tall as an icon and is aligned to the parent's end edge.
            this@AppTopBar.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, iconSize).apply {
                addRule(ALIGN_PARENT_END)
            })
        }
        // Collected while reading attributes and applied once at the end: the divider flag and the
        // extra top padding in px.
        var showDivider = false
        var addSpace = 0
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.AppTopBar).apply {
                val iconTintColor = getColor(R.styleable.AppTopBar_atb_icon_tint_color, defTextColor)
                val navIcon = getDrawable(R.styleable.AppTopBar_atb_nav_bar_icon)
                // A nav icon takes precedence; the text form is used only when no icon is given.
                if (navIcon != null) {
                    ImageButton(context).apply {
                        id = R.id.nav_back
                        background = null
                        adjustViewBounds = true
                        imageTintList = ColorStateList.valueOf(iconTintColor)
                        setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                        setImageDrawable(navIcon)
                        setOnClickListener(::onNavBackClicked)
                        addView(this, LayoutParams(iconSize, iconSize))
                        leftActions.add(this)
                    }
                } else {
                    // The text view is added even when the back-text attribute is absent, with
                    // null text, and it still handles clicks.
                    getString(R.styleable.AppTopBar_atb_nav_bar_back_text).let {
                        PBDTextView(context).apply {
                            id = R.id.nav_back
                            textSize = 17f
                            setTextColor(getColor(R.styleable.AppTopBar_atb_nav_bar_back_text_color, context.getColorCompat(R.color.gray_03)))
                            text = it
                            val txtPaddingH = 12.dpToPxRounded(context)
                            val txtPaddingV = 8.dpToPxRounded(context)
                            // Qualified so the padding goes to the text view rather than to the
                            // bar.
                            this@apply.setPadding(txtPaddingH, txtPaddingV, txtPaddingH, txtPaddingV)

                            setOnClickListener(::onNavBackTextClicked)
                            this@AppTopBar.addView(this)
                        }
                    }
                }

                // right action
                val defaultActionIcon = getDrawable(R.styleable.AppTopBar_atb_def_right_action_icon)
                if (defaultActionIcon != null) {
                    // With no id attribute, the default action gets id 0.
                    val actionId = getResourceId(R.styleable.AppTopBar_atb_def_right_action_icon_id, 0)
                    actionContainer.addView(ImageButton(context).apply {
                        id = actionId
                        background = null
                        adjustViewBounds = true
                        imageTintList = ColorStateList.valueOf(iconTintColor)
                        setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                        setImageDrawable(defaultActionIcon)
                        setOnClickListener(::onRightActionClicked)
                    }, LayoutParams(iconSize, iconSize))
                }




                // center layout
                var nextTo: LayoutParams? = null
                // The next-to-nav layout wins over the center layout; when it is set, the content
                // is placed END_OF nav_back instead of being centered.
                var resId = getResourceId(R.styleable.AppTopBar_atb_next_nav_content_layout, 0)
                if (resId == 0) {
                    resId = getResourceId(R.styleable.AppTopBar_atb_center_content_layout, 0)
                } else {
                    nextTo = LayoutParams(LayoutParams.WRAP_CONTENT, iconSize).apply {
                        addRule(END_OF, R.id.nav_back)
                    }
                }
                if (resId != 0) {
                    contentView = LayoutInflater.from(context).inflate(resId, this@AppTopBar, false)
                    addView(contentView, nextTo ?: LayoutParams(LayoutParams.WRAP_CONTENT, iconSize).apply {
                        addRule(CENTER_HORIZONTAL)
                    })
                    // Sets the content's end margin once the action row has been measured.
                    layoutActions()
                }

                // title
                getString(R.styleable.AppTopBar_atb_title)?.let {
                    // resId here is whichever layout was found, so a title is created only when no
                    // content layout was inflated and the title text is non-empty.
                    if (resId == 0 && it.isNotEmpty()) {
                        createTitleView(it, iconTintColor)
                    }
                }

                // Defaults to true: adds 6dp plus the status bar height. At density 3 with a 72px
                // status bar, that is 18 + 72 = 90px.
                if (getBoolean(R.styleable.AppTopBar_atb_auto_immersion_bar, true)) {
                    addSpace += 6.dpToPxRounded(context) + Insets2.statusBarHeight()
                }

                addSpace += getDimensionPixelSize(R.styleable.AppTopBar_atb_additional_bar_space, 0)
                showDivider = getBoolean(R.styleable.AppTopBar_atb_show_bottom_divider, false)

            }.recycle()
        }

        // The action row is always added first, so this block always runs. The receiver is typed
        // View, so addView and LayoutParams resolve to the bar itself.
        children.firstOrNull()?.run {
            if (showDivider) {
                divider.setBackgroundResource(R.color.gray_06)
                val theme = context.isDarkMode()
                // A 1dp line in dark mode, otherwise exactly 1px. The top margin of iconSize puts
                // it just below the icon row.
                val dividerHeight = if (theme) 1.dpToPxRounded(context) else 1

                addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight).apply {
                    topMargin = iconSize
                })
            }
        }

        // Only the top padding is replaced; the other three sides keep their current values.
        setPadding(paddingLeft, addSpace,  paddingRight, paddingBottom)
    }

    fun setDividerVisible(value: Boolean) {
        divider.isVisible = value
    }

    private fun onIconButtonClicked(v: View) {
        clickListener?.onClick(v)
    }

    private fun onTextViewClicked(v: View) {
        clickListener?.onClick(v)
    }

    private fun onTitleClicked(v: View) {
        clickListener?.onClick(v)
    }

    /**
     * A set listener fully replaces the default. Without one, the bar finishes the view's context
     * only when that context is itself an Activity.
     */
    private fun onNavBackClicked(v: View) {
        if (clickListener != null) {
            clickListener?.onClick(v)
            return
        }
        val ctx = v.context
        if(ctx != null && ctx is Activity) {
            ctx.finish()
        }
    }

    private fun onNavBackTextClicked(v: View) {
        if (clickListener != null) {
            clickListener?.onClick(v)
            return
        }
        val ctx = v.context
        if(ctx != null && ctx is Activity) {
            ctx.finish()
        }
    }

    private fun onRightActionClicked(v: View) {
        clickListener?.onClick(v)
    }

    private fun onIconActionClicked(v: View) {
        clickListener?.onClick(v)
    }

    private fun onTextActionClicked(v: View) {
        clickListener?.onClick(v)
    }

    private fun onAddedViewClicked(v: View) {
        clickListener?.onClick(v)
    }

    /**
     * Size comes from the view's own layout params, falling back to MATCH_PARENT × WRAP_CONTENT,
     * and both side margins are iconSize. When not centric, the content is placed between the last
     * left view (or nav_back, or the parent start) and the action row.
     */
    fun addContentView(view: View, centric: Boolean) {
        contentView = view

        val lp = LayoutParams(view.layoutParams?.width ?: LayoutParams.MATCH_PARENT, view.layoutParams?.height ?: LayoutParams.WRAP_CONTENT)
        lp.marginStart = iconSize
        lp.marginEnd = lp.marginStart

        if (centric) {
            lp.addRule(CENTER_HORIZONTAL)
        } else {
            if (leftActions.isNotEmpty()) {
                lp.addRule(END_OF, leftActions.last().id)
            } else if (findViewById<View>(R.id.nav_back) != null){
                lp.addRule(END_OF, R.id.nav_back)
            } else {
                lp.addRule(ALIGN_PARENT_START)
            }
            lp.addRule(START_OF, actionContainer.id)
        }

        // Only a positive fixed height moves the content down, by the gap to iconSize. With
        // iconSize 132px and a height of 100, the top margin is 32; taller views get 0.
        val measureHeight = view.layoutParams?.height ?: 0
        if (measureHeight > 0) {
            // 计算与图标尺寸的差值，不小于0
            lp.topMargin = (iconSize - measureHeight).coerceAtLeast(0)
        }

        addView(view, lp)
    }

    /**
     * 在右侧操作区最前面添加视图，view 必须设置 id
     */
    fun addTrailingView(view: View, spacialHeight: Int? = null, layoutApplier: ((LinearLayout.LayoutParams)->Unit)? = null) {
        // -1 is View.NO_ID; a view without an id throws IllegalArgumentException.
        require(view.id != -1)
        // Inserting at index 0 puts the newest view first in the row, ahead of earlier actions.
        // Existing LinearLayout params are reused; otherwise the view gets WRAP_CONTENT on both
        // sides.
        actionContainer.addView(view, 0, (view.layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ).apply {
            layoutApplier?.invoke(this)
        })
        // Replaces any click listener the caller set; clicks go through clickListener instead.
        view.setOnClickListener(::onAddedViewClicked)
        layoutActions()
    }

    /** Takes every view off the trailing actions row. */
    fun clearEndViews() {
        actionContainer.removeAllViews()
        // Cached badges are not dropped here; setBadge rebuilds a badge when its parent no longer
        // matches the re-added view's parent.
        layoutActions()
    }

    fun positionContent(content: View, offsetDP: Int = 0, updateContentTopMargin: Boolean = false) {
        // The one-shot pre-draw callback runs after the bar is measured, so height is real. It
        // moves content.y to just below the bar plus the offset; the optional margin update uses
        // the same sum rounded to whole px.
        doOnPreDraw {
            content.y = height + offsetDP.dpToPx(context)
        }
        if (updateContentTopMargin) {
            doOnLayout {
                content.updateLayoutParams<MarginLayoutParams> {
                    topMargin = this@AppTopBar.height + offsetDP.dpToPxRounded(context)
                }
            }
        }
    }

    /**
     * very simple helper, just make content align top-bar
     */
    fun attachContentListeners(content: View, offsetDP: Int = 0, align: Boolean = false) {
        // Same placement as positionContent. With align, the top margin becomes iconSize minus the
        // content's measured height, floored at 0.
        doOnPreDraw {
            content.y = height + offsetDP.dpToPx(content.context)
        }
        if (align) {
            doOnPreDraw {
                content.updateLayoutParams<MarginLayoutParams> {
                    topMargin = (iconSize - content.measuredHeight).coerceAtLeast(0)
                }
            }
        }
    }

    /**
     * 按 id 查找子 view，找不到时抛出异常
     */
    fun requireView(@IdRes id: Int): View {
        // Throws NullPointerException when no descendant has this id.
        return findViewById<View>(id)!!
    }

    fun setTitle(text: String): PBDTextView {
        // Reuses an existing title; otherwise creates one with the default gray color.
        return findViewById<PBDTextView>(R.id.appTopBarTitle)?.also {
            it.text = text
        }  ?: createTitleView(text)
    }

    fun setPeekNameColor(@ColorInt color: Int) {
        // Does nothing unless the content holds a view with id tvPeekName.
        contentView?.findViewById<TextView>(R.id.tvPeekName)?.also {
            it.setTextColor(color)
        }
    }

    /**
     * depends on the offset callback of the target's scroll behavior
     */
    fun bindScrollTarget(targetScrollView: View, lifecycle: Lifecycle, onScroll: ((Float) -> Unit)?) {
        // Content starts hidden. The alpha is 0 up to an offset of 0.8, then (0.9 − 0.8)/0.2 = 0.5
        // at 0.9, and 1 at 1.0. If the target has no scroll behavior, the content stays at alpha 0
        // and onScroll never fires.
        contentView?.alpha = 0f
        targetScrollView.getScrollBehavior()?.bindOffsetListener(lifecycle) {
            // content fades in during the last 20% of the offset
            contentView?.alpha = maxOf((-0.8f + it) / 0.2f, 0f)
            onScroll?.invoke(it)
        }
    }

    fun removeNavBack() {
        // Only a nav-back in leftActions, meaning the icon form, is found; the text form stays in
        // place.
        leftActions.indexOfFirst { it.id == R.id.nav_back }.let {
            if (it < 0) return@let
            leftActions.removeAt(it).removeFromParent()
        }
    }

    /**
     * Defaults to an icon-sized square placed after the last left view. After its pre-draw, the
     * content's start margin grows to at least this view's right edge and never shrinks.
     */
    fun addLeftView(view: View, width: Int?, height: Int?): View {
        val params = LayoutParams(width ?: iconSize, height ?: iconSize)
        if (leftActions.isNotEmpty()) {
            params.addRule(RelativeLayout.RIGHT_OF, leftActions.last().id)
        } else  {
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
        }

        addView(view, params)
        view.doOnPreDraw {
            contentView?.updateLayoutParams<MarginLayoutParams> {
                marginStart = maxOf(marginStart, it.right)
            }
        }
        leftActions.add(view)
        return view
    }

    fun setRightEndSpace(i: Int) {
        // The row's params are RelativeLayout params, which are MarginLayoutParams. Reassigning
        // them triggers a new layout.
        actionContainer.layoutParams = (actionContainer.layoutParams as MarginLayoutParams).also {
            it.marginEnd = i
        }
    }

    /**
     * 左侧按钮增加时调用
     */
    fun addIconButton(@IdRes id: Int, @DrawableRes drawableId: Int, tintColor: Int?, width: Int? = null, height: Int? = null): ImageButton {
        // Unlike the trailing buttons, this button gets no padding, and its tint is applied only
        // when given. The content margins are not recomputed here.
        val button = ImageButton(context).apply {
            this.id = id
            background = null
            adjustViewBounds = true
            tintColor?.let {
                imageTintList = ColorStateList.valueOf(it)
            }
            setImageResource(drawableId)
            setOnClickListener(::onIconActionClicked)
        }

        val p = LayoutParams(width ?: iconSize, height ?: iconSize)
        if (leftActions.isNotEmpty()) {
            p.addRule(RelativeLayout.RIGHT_OF, leftActions.last().id)
        } else  {
            p.addRule(RelativeLayout.ALIGN_PARENT_START)
        }
        addView(button, p)
        leftActions.add(button)
        return button
    }

    fun addTrailingIconButton(@IdRes id: Int, @DrawableRes drawableId: Int, tintColor: Int): ImageButton {
        return ImageButton(context).apply {
            this.id = id
            background = null
            adjustViewBounds = true
            imageTintList = ColorStateList.valueOf(tintColor)
            setImageResource(drawableId)
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            setOnClickListener(::onIconButtonClicked)
            // These RelativeLayout params are converted by the LinearLayout row into its own
            // params type.
            actionContainer.addView(this, 0, LayoutParams(iconSize, iconSize))
            layoutActions()
        }
    }

    fun addTrailingTextView(@IdRes id: Int, text: String): TextView {
        return TextView(context).apply {
            this.id = id
            setText(text)

            // Horizontal padding of 8.5dp and vertical padding of 4dp around a green pill with 4dp
            // corners.
            val paddingH = 8.5.dpToPxRounded(context)
            val paddingV = 4.dpToPxRounded(context)

            isAllCaps = false
            gravity = Gravity.CENTER

            setPadding(paddingH, paddingV, paddingH, paddingV)
            setBackgroundResource(R.color.pbdgreen_04)
            textSize = 14f
            roundCornersDp(4)
            setTextColor(context.getColorCompat(R.color.solid_white_98))
            setOnClickListener(::onTextViewClicked)
            actionContainer.addView(this, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            layoutActions()
        }
    }

    /**
     * 在右侧操作区最前面添加带加载状态的文字按钮
     */
    fun addLoadingTextButton(@IdRes id: Int, text: String, marginEndDP: Int=12): LoadingTextView {
        return LoadingTextView(context).apply {
            this.id = id
            // Keeps the button at least 70dp wide whatever its label.
            minimumWidth = 70.dpToPxRounded(context)
            setText(text)
            setOnClickListener(::onTextActionClicked)
            textView.isAllCaps = false
            // text action
            actionContainer.addView(this, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = marginEndDP.dpToPxRounded(context)
            })
            layoutActions()
        }
    }

    // 居中标题
    fun createTitleView(text: String, textColor: Int? = null): PBDTextView {
        // Single line, ellipsized at the end, centered in the bar with iconSize margins on both
        // sides. It is not anchored to the left or trailing views, so only those margins keep it
        // away from them.
        return PBDTextView(context).apply {
            id = R.id.appTopBarTitle
            setText(text)
            textSize = 17f
            maxLines = 1
            setFontWeight(FontWeight.SemiBold)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            this.setTextColor(textColor ?: context.getColorCompat(R.color.gray_01))
            setOnClickListener(::onTitleClicked)
            this@AppTopBar.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, iconSize).apply {
                addRule(CENTER_HORIZONTAL)
                marginStart = iconSize
                marginEnd = iconSize
            })
        }
    }

    /**
     * Waits for the row's next pre-draw so widths are measured. The end margin is the largest of
     * the row width, the sum of left view widths, and iconSize: for example, a 300px row, two
     * 132px left views (264) and iconSize 132 give 300.
     */
    internal fun layoutActions() {
        actionContainer.doOnPreDraw {
            // keep the content clear of the trailing actions
            contentView?.updateLayoutParams<MarginLayoutParams> {
                marginEnd = maxOf(it.width, leftActions.sumOf { action -> action.width }, iconSize)
            }
        }
    }

    /**
     * Returns null when the action row has no view with this id.
     */
    fun setBadge(@IdRes actionId: Int, number: String): BadgeView? {
        actionContainer.findViewById<View>(actionId)?.let { v ->
            var badgeView = badgeViews.get(actionId)
            // A wrapper and badge are built once per action view; later calls only update the cached
            // badge.
            if (badgeView == null || badgeView.parent != v.parent) {
                badgeView = BadgeView(context)
                badgeViews.put(actionId, badgeView)

                // attach to the toolbar icon
                // store index, and layoutparams before replace it with wrapper
                val wrappedLayout = FrameLayout(context)

                // The index and fixed size are read before detaching, so the wrapper takes the
                // icon's exact slot and dimensions in the row.
                val index = actionContainer.indexOfChild(v)
                val iconWidth = v.layoutParams.width
                val iconHeight = v.layoutParams.height

                v.removeFromParent()
                // The icon fills the wrapper and keeps its own click listener; the badge sits at
                // the top-end corner above it.
                wrappedLayout.addView(v, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                wrappedLayout.clipChildren = false
                wrappedLayout.clipToPadding = false
                wrappedLayout.addView(badgeView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.TOP.or(Gravity.END)
                    })
                actionContainer.addView(
                    wrappedLayout,
                    index,
                    RelativeLayout.LayoutParams(iconWidth, iconHeight))
            }
            badgeView.apply {
                translationY = 2.dpToPx(context)
                // Short labels shift 6dp toward the icon: "9" gets −6dp, while "120" stays at 0.
                translationX = if (number.length > 2) 0f else (-6).dpToPx(context)
                // An empty string hides the badge but keeps it cached for later updates.
                visibility = if (number.isEmpty()) View.GONE else View.VISIBLE
                setText(number)
            }
            return badgeView
        }
        return null
    }
}
