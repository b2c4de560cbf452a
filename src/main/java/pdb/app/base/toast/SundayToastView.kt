/*
 * A toast view hosted in a PopupWindow: it is configured from a toast message, shown at the top or
 * bottom of the current activity, and hidden on a timer, a tap or a swipe. setup() copies icons,
 * text, padding, gravity, duration, route and click handler into the child views and fields, and
 * it must run before showToast(), which reads gravity and bottomOffset to place the popup. Once
 * the view is attached, the enter animation runs; its end schedules the exit animation after
 * displayDuration, and the end of the exit animation hides the view and dismisses the popup.
 * Vertical drags move the view, short moves count as clicks and swipes toward the edge dismiss it.
 * Detaching clears the listeners and releases the popup.
 */
package pdb.app.base.toast

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

import java.lang.ref.SoftReference

import kotlin.math.abs

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.PBDTextView

import unnamed.ActivityHolder
import com.google.firebase.Firebase
import unnamed.CircleCropTransformation
import unnamed.DimenUtils
import com.google.firebase.analytics.analytics
import unnamed.Insets2
import unnamed.Logger
import unnamed.ToastClickListener as ToastClickHandler
import unnamed.ToastData as ToastMessage
import unnamed.findViewLazy
import unnamed.getColorCompat
import unnamed.findDecorViewHolder as rootViews
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide

/**
 * 自定义Toast视图组件，支持图标、标题、内容、动画和交互功能
 * 可通过[loadLeftIcon]与setRightIcon加载图标
 */
class SundayToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle),
    Animation.AnimationListener, View.OnClickListener {
    /**
     * Each of these is tied to an id in toast_layout, which init inflates into this view before
     * resetViews first touches them.
     */
    private val leftIcon by findViewLazy<ImageView>(R.id.icon)
    private val rightIcon by findViewLazy<ImageView>(R.id.end_icon)
    private val rightLabelAction by findViewLazy<TextView>(R.id.tvEndLabelAction)
    private val layoutSingleLine by findViewLazy<LinearLayout>(R.id.layout_single_line)
    private val singleContentTextView by findViewLazy<TextView>(R.id.single_content)
    private val singleTitleTextView by findViewLazy<TextView>(R.id.single_title)
    private val contentRoot by findViewLazy<View>(R.id.contentRoot)

    /**
     * Holds the pending auto-hide task; scheduleHide replaces it every time it runs.
     */
    private var hideRunnable: Runnable? = null
    /**
     * onClick treats a cleared reference the same as a missing listener and falls back to the
     * route.
     */
    private var clickListenerRef: SoftReference<ToastClickHandler>? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Only set for bottom gravity, and applied as bottom padding when the popup is shown.
     */
    private var bottomOffset = 0
    private var vibrateOnShow = false
    private var analyticsParams: Map<String, String>? = null
    /**
     * touchDownRawY is the screen Y at ACTION_DOWN and startY is the view's y at that moment,
     * which restorePosition animates back to.
     */
    private var touchDownRawY = 0f
    private var startY = 0f
    private var enterAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.toast_enter_anim)
    private var exitAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.toast_exit_anim)
    /**
     * Time between the end of the enter animation and the start of the exit animation; setup
     * replaces it with the message's duration.
     */
    private var displayDuration: Long = 3000L
    private var gravity = Gravity.TOP
    private var route = ""
    /**
     * Index 0 of the cached screen size is used as the popup width.
     */
    private var screenWidth: Int = DimenUtils.getScreenSizeCached(context)[0]

    /**
     * A release must pass 10 dp toward the edge to dismiss, a drag toward the inside is damped
     * only within 50 dp, and a release under 8 dp counts as a click.
     */
    private val minSwipeDistance = DimenUtils.dpToPx(10, context)
    private val maxDragDistance = DimenUtils.dpToPx(50, context)
    private val clickSlop = DimenUtils.dpToPxSystemRounded(8)

    init {
        // The status bar height is the starting top padding; showPopupWindow recomputes it from
        // the activity's fullscreen flag.
        setPadding(0, Insets2.statusBarHeight(), 0, 0)
        View.inflate(context, R.layout.toast_layout, this)
        resetViews()
        setOnClickListener(this)
    }

    /**
     * Each right-icon overload first resizes the icon to a 29 dp square with a 16 dp right margin.
     */
    private fun setRightIcon(@DrawableRes iconRes: Int) {
        applyRightIconLayout()
        rightIcon.setImageResource(iconRes)
        rightIcon.makeVisible()
    }

    private fun setRightIcon(drawable: Drawable) {
        applyRightIconLayout()
        rightIcon.setImageDrawable(drawable)
        rightIcon.makeVisible()
    }

    /**
     * Glide loads asynchronously, so the icon becomes visible before the image arrives.
     */
    private fun setRightIcon(url: String) {
        applyRightIconLayout()
        com.bumptech.glide.Glide.with(context)
            .load(url)
            .into(rightIcon)
        rightIcon.makeVisible()
    }

    private fun setLeftIcon(@DrawableRes iconRes: Int) {
        // Resource icons are centred without clipping, unlike loadLeftIcon, which crops the image
        // and rounds its corners.
        leftIcon.clipToOutline = false
        leftIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        leftIcon.setImageResource(iconRes)
        leftIcon.makeVisible()
    }

    /**
     * Runs when the enter animation ends and posts the exit animation displayDuration ms later.
     */
    fun scheduleHide() {
        hideRunnable = Runnable { startExitAnimation() }
        hideRunnable?.let { postDelayed(it, displayDuration) }
    }

    /**
     * With animation, the exit animation ends in hideDelayed(100); without it, hideDelayed(delay)
     * runs at once, so the default delay of 0 dismisses the popup on the next message loop.
     */
    fun dismissToast(withAnimation: Boolean = true, delay: Long = 0L) {
        if (withAnimation) {
            startExitAnimation()
        } else {
            hideDelayed(delay)
        }
    }

    fun startExitAnimation() {
        try {
            // When the exit starts, the view stops being clickable, so onTouchEvent returns false
            // and a swipe or tap cannot start a second dismissal.
            exitAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    setOnClickListener(null)
                    setClickable(false)
                }

                override fun onAnimationEnd(animation: Animation) {
                    hideDelayed()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            startAnimation(exitAnimation)
        } catch (e: Exception) {
            // A failure here is logged and swallowed, and no hide follows from it.
            Logger.error("AppToast", e)
        }
    }

    fun resetViews() {
        // The left icon stays INVISIBLE and keeps its space, while the right icon is GONE and
        // takes none.
        leftIcon.isInvisible = true
        rightIcon.hideView()
    }

    fun View.hideView() {
        visibility = View.GONE
    }

    fun isPopupShowing(): Boolean = popupWindow?.isShowing == true

    /**
     * Stops any running animation and hides the view and, through setVisibility, every child, then
     * dismisses the popup after delay ms.
     */
    fun hideDelayed(delay: Long = 100) {
        clearAnimation()
        visibility = View.GONE
        postDelayed({ dismissPopup() }, delay)
    }

    /**
     * Animates back over 300 ms to the y recorded at ACTION_DOWN.
     */
    fun restorePosition() {
        animate().y(startY).setDuration(300).start()
    }

    /**
     * The "name" entry becomes the event name and every other entry becomes a bundle string;
     * without "name" nothing is logged. For example, {name=toast_click, id=7} logs toast_click
     * with id=7.
     */
    fun logAnalyticsEvent() {
        analyticsParams?.let { data ->
            val eventName = data["name"] ?: return
            val analytics = Firebase.analytics
            val bundle = Bundle()
            data.keys.forEach {
                if (it == "name" || data[it] == null) {
                    return@forEach
                }
                bundle.putString(it, data[it])
            }
            analytics.logEvent(eventName, bundle)
        }
    }

    /**
     * A failing dismiss is only logged.
     */
    private fun dismissPopup() {
        try {
            popupWindow?.dismiss()
        } catch (e: Exception) {
            Logger.error("AppToast", e)
        }
    }

    /**
     * The image is requested at 44 dp, a circleCrop above 0 adds a circular transform, and the
     * placeholder shows while loading.
     */
    fun loadLeftIcon(
        imageUrl: String, @DrawableRes placeholder: Int, circleCrop: Int
    ) {
        leftIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        leftIcon.roundCornersDefault()
        com.bumptech.glide.Glide.with(context)
            .load(imageUrl)
            .override(DimenUtils.dpToPxSystemRounded(44))
            .also {
                if (circleCrop > 0) {
                    it.transform(CircleCropTransformation(centerCrop = false, circle = true))
                }
            }
            .placeholder(placeholder)
            .into(leftIcon)
        leftIcon.makeVisible()
    }

    /**
     * The start of the enter animation makes the view and all its children visible again.
     */
    override fun onAnimationStart(animation: Animation?) {
        visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        scheduleHide()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
    /**
     * The enter animation is attached rather than started, so it runs on the next draw; this view
     * is its listener, which chains into onAnimationStart and onAnimationEnd.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        enterAnimation.setAnimationListener(this)
        setAnimation(enterAnimation)
    }

    /**
     * Hides at once without the exit animation, then calls the listener only if it is still
     * referenced and the context is an Activity, otherwise routes; analytics is logged only when
     * one of these actions runs.
     */
    override fun onClick(v: View) {
        dismissToast(false)
        val listener = clickListenerRef?.get()
        if (listener != null && context is Activity) {
            logAnalyticsEvent()
            listener.onToastClick(v, context as Activity)
        } else if (route.isNotEmpty()) {
            logAnalyticsEvent()
            Router.tryRoute(route)
        }
    }

    /**
     * Drops both listeners and dismisses the popup if it is still showing, so a detached toast
     * leaves no window behind.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        enterAnimation.setAnimationListener(null)
        setOnClickListener(null)
        releasePopup()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // Touches are refused once the exit animation has made the view non-clickable.
        if (!isClickable) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownRawY = event.rawY
                startY = y
            }

            // At top gravity, an upward drag follows the finger fully, while a downward drag under
            // 50 dp moves at 30%, so 20 dp gives y = 6 dp; beyond 50 dp y stays where it was.
            // Bottom gravity mirrors this.
            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - touchDownRawY
                if (gravity == Gravity.TOP) {
                    if (deltaY < 0) {
                        y = deltaY
                    } else if (deltaY >= 0 && deltaY < maxDragDistance) {
                        y = deltaY * 0.3f
                    }
                } else {
                    if (deltaY > 0) {
                        y = deltaY
                    } else if (deltaY <= 0 && abs(deltaY) < maxDragDistance) {
                        y = deltaY * 0.3f
                    }
                }
            }

            // At top gravity, deltaY of -15 dp dismisses, -5 dp counts as a click (under 8 dp),
            // and -9 dp springs back; bottom gravity needs more than +10 dp to dismiss.
            MotionEvent.ACTION_UP -> {
                val deltaY = event.rawY - touchDownRawY
                when {
                    abs(deltaY) < clickSlop -> performClick()
                    gravity == Gravity.TOP && deltaY < -minSwipeDistance -> dismissToast()
                    gravity == Gravity.BOTTOM && deltaY > minSwipeDistance -> dismissToast()
                    else -> restorePosition()
                }
            }
        }
        // Every event is consumed while the view is clickable.
        return true
    }

    fun applyRightIconLayout() {
        val layoutParams = rightIcon.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.height = DimenUtils.dpToPxRounded(29, context)
        // The width copies the height, which keeps the icon square.
        layoutParams?.width = layoutParams?.height ?: 0
        layoutParams?.rightMargin = DimenUtils.dpToPxRounded(16, context)
        rightIcon.layoutParams = layoutParams
    }

    fun showToast() {
        showPopupWindow()
    }

    fun showPopupWindow() {
        // Nothing is shown unless the context is an Activity whose decor view already has a window
        // token.
        val activity = context as? Activity ?: return
        if (activity.window.decorView.windowToken == null) return
        val container = activity.rootViews().first
        val popup = PopupWindow(this)
        popup.width = screenWidth
        // Status-bar padding is added only when the activity is not fullscreen; the bottom padding
        // is bottomOffset, which is 0 for top gravity.
        val paddingTop =
            if ((activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                Insets2.statusBarHeight()
            } else {
                0
            }
        setPadding(paddingLeft, paddingTop, paddingRight, bottomOffset)
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Disabling clipping lets the popup extend past the screen bounds, over the system bars.
        popup.isClippingEnabled = false
        try {
            // The tick fires before the show attempt, so it still plays if showAtLocation throws.
            vibrateIfEnabled()
            popup.showAtLocation(container, gravity, 0, 0)
        } catch (e: Exception) {
            Logger.errorWith("AppToast", e) {
                "ignore this exception by leak window"
            }
            // After a failed show, isPopupShowing reports false.
            popupWindow = null
            return
        }
        popupWindow = popup
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Every direct child follows this view's visibility, so hideDelayed and the enter
        // animation hide or show the whole content.
        repeat(childCount) { getChildAt(it).visibility = visibility }
    }

    fun vibrateIfEnabled() {
        if (vibrateOnShow) {
            SoundVibratorHelper.playTick()
        }
    }

    fun releasePopup() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        popupWindow = null
    }

    fun setup(toastMessage: ToastMessage) {
        vibrateOnShow = toastMessage.shouldVibrate()
        analyticsParams = toastMessage.analyticsParams()
        if (toastMessage.isFullWidth()) {
            findViewById<View>(R.id.contentRoot)!!.updateLayoutParams<FrameLayout.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        contentRoot.roundCornersDp(toastMessage.cornerRadius())
        toastMessage.verticalPadding()?.let { contentRoot.updatePadding(top = it.toInt(), bottom = it.toInt()) }
        toastMessage.horizontalPadding()?.let { contentRoot.updatePadding(left = it.toInt(), right = it.toInt()) }
        gravity = toastMessage.gravity()
        // For example, a 48 dp navigation bar and a 50 dp ad container give max(48, 56) + 50 = 106
        // dp of bottom padding.
        if (gravity == Gravity.BOTTOM) {
            val adContainer = ActivityHolder.current()?.window?.decorView?.findViewById<View>(
                R.id.adContainer
            )
            val offset = adContainer?.measuredHeight ?: 0
            bottomOffset =
                maxOf(Insets2.navigationBarHeight(), DimenUtils.dpToPxRounded(56, context)) + offset
        }
        when {
            // The left icon comes from the URL first, then the resource, and is hidden otherwise;
            // URL loads use no placeholder.
            toastMessage.iconUrl().isNotEmpty() -> loadLeftIcon(
                toastMessage.iconUrl(), 0, toastMessage.iconCircleCrop()
            )

            toastMessage.iconRes() > 0 -> setLeftIcon(toastMessage.iconRes())
            else -> leftIcon.visibility = View.GONE
        }
        val contentText = toastMessage.subContent()
        singleContentTextView.maxLines = toastMessage.maxLines()
        singleContentTextView.ellipsize = TextUtils.TruncateAt.END
        // Without subContent, the title and the content are each set or hidden; with it, the title
        // is left untouched and the content text is followed by a newline and the styled
        // subContent.
        if (contentText.isNullOrEmpty()) {
            singleTitleTextView.setTextOrHide(toastMessage.title())
            singleContentTextView.setTextOrHide(toastMessage.content())
        } else {
            val builder: SpannableStringBuilder = PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {})
            builder.append(toastMessage.content())
            builder.append("\n")

            val styleArr: Array<Any> = arrayOf<Any>(
                ForegroundColorSpan(
                    context.getColorCompat(R.color.gray_04)
                ),
                AbsoluteSizeSpan(DimenUtils.spToPxRounded(12, context)),
            )
            // With content "Saved" and subContent "Undo", start is 6 and endCount is 10, so the
            // gray 12 sp spans cover only "Undo".
            val start = builder.length
            builder.append(contentText)
            val endCount = builder.length

            styleArr.forEach { style ->
                builder.setSpan(style, start, endCount, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            singleContentTextView.text = SpannedString(builder)
            singleContentTextView.makeVisible()
        }
        toastMessage.contentTextColor()?.let {
            singleContentTextView.setTextColor(it)
        }
        layoutSingleLine.makeVisible()
        // The right icon is applied from drawable, then URL, then resource, so a resource icon is
        // set last.
        toastMessage.endIconDrawable()?.let { setRightIcon(it) }
        toastMessage.backgroundRes()?.let { contentRoot.setBackgroundResource(it) }
        toastMessage.actionText()?.let { actionText ->
            rightLabelAction.visibility = View.VISIBLE
            rightLabelAction.text = actionText
            toastMessage.actionTextColor()?.let { rightLabelAction.setTextColor(it) }
            toastMessage.actionBackgroundColor()?.let {
                rightLabelAction.setBackgroundColor(it)
                rightLabelAction.roundCornersDefault()
                rightLabelAction.updatePadding(
                    left = DimenUtils.dpToPxSystemRounded(12.5), right = DimenUtils.dpToPxSystemRounded(12.5)
                )
            }
        }
        if (toastMessage.endIconUrl().isNotEmpty()) {
            setRightIcon(toastMessage.endIconUrl())
        }
        if (toastMessage.endIconRes() > 0) {
            setRightIcon(toastMessage.endIconRes())
        }
        displayDuration = toastMessage.duration()
        route = toastMessage.route()
        clickListenerRef = toastMessage.clickHandlerRef()
        toastMessage.extras()
        toastMessage.payload()
        // A custom animation replaces the default only for an id above 0, and it must be set
        // before attach, which reads enterAnimation.
        if (toastMessage.enterAnimRes() > 0) {
            enterAnimation = AnimationUtils.loadAnimation(context, toastMessage.enterAnimRes())
        }
        if (toastMessage.exitAnimRes() > 0) {
            exitAnimation = AnimationUtils.loadAnimation(context, toastMessage.exitAnimRes())
        }
    }

    fun View.makeVisible() {
        visibility = View.VISIBLE
    }
}
