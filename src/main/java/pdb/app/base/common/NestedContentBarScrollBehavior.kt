/*
 * Moves a CoordinatorLayout child (the content) vertically through translationY in response to
 * nested scrolls inside it. It copies the value onto an optional linked view and reports ratios to
 * listeners. Layout places the child below the header measured from the sibling with
 * NestedAppTopBarScrollBehavior. Scrolling up then translates it from 0 toward
 * collapsedTranslation(), and when maxPullHeight is positive, scrolling down at rest pulls it to
 * positive values up to that cap. Touch interception decides when a pull may start, fling and stop
 * callbacks snap it back to 0 or the collapsed position, and an OverScroller stepped on animation
 * frames drives those snaps through applyScrollOffset.
 */
package pdb.app.base.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import kotlin.math.abs
import pdb.app.base.wigets.AppTopBar
import unnamed.BehaviorUtils
import unnamed.DisplayUtils
import unnamed.doOnDestroySafely

/**
 * Performs the function of a nested scroll.
 * Triggers sliding of child elements when nested scroll events are detected.
 */
class NestedContentBarScrollBehavior : CoordinatorLayout.Behavior<View> {
    /**
     * Reads the header offset, the collapsed bar height and the max pull height as dp floats,
     * matching XML attributes by name and converting each to rounded px. Unknown attributes are
     * ignored, and missing ones keep their default of 0.
     */
    constructor(context: Context, attrs: AttributeSet?)
        : super(context, attrs) {
        // parse xml attrs
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == "coordinator_header_offset") {
                    headerOffset = DisplayUtils.dpToPxRounded(attrs.getAttributeFloatValue(i, 0f), context)
                } else if (attrs.getAttributeName(i) == "coordinator_bar_limit_height") {
                    barHeight = DisplayUtils.dpToPxRounded(attrs.getAttributeFloatValue(i, 0f), context)
                } else if (attrs.getAttributeName(i) == "coordinator_max_pull_height") {
                    maxPullHeight = DisplayUtils.dpToPxRounded(attrs.getAttributeFloatValue(i, 0f), context)
                }
            }
        }
        // Touch slop always comes from 12 dp, whatever the attributes say.
        touchSlop = DisplayUtils.dpToPx(12, context)
    }

    /** fixed offset between measured top bar and [CoordinatorLayout.top] */
    private var topBarOffset = 0

    /** offset of collapsed bar height */
    private var barHeight = 0

    /** the child laid out by this behavior */
    private lateinit var contentView: View

    /** which top bar or something needs same behavior as this content view  */
    private var linkedView: View? = null

    /** subtracted from the measured height of the [NestedAppTopBarScrollBehavior] view */
    private var headerOffset = 0

    /** set when a drag starts at the rest position, enables pulling down */
    private var expandPending = true

    /** snap to the collapsed position on an up fling */
    var snapEnabled = false

    /** don't snap when a non-touch nested scroll stops */
    var interceptEnabled = true

    /** max pull down distance, pulling down is disabled when 0 */
    var maxPullHeight = 0
        /**
         * Only the constructor assigns this, so pulling down is decided by XML alone.
         */
        private set

    /** last pre-fling velocity */
    private var lastVelocityY: Float = 0f

    /** extra offset of the content and of the collapsed position */
    private var stickyOffset = 0

    /** drives the snap animation */
    private var scroller: OverScroller? = null

    /**
     * Snap duration in milliseconds, passed to OverScroller.startScroll.
     */
    private val animDuration = 350
    /**
     * Applies the scroller's current Y as the translation and reposts itself until
     * computeScrollOffset returns false. It reads contentView, so it can only run after
     * onLayoutChild.
     */
    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            val activeScroller = scroller
            if (activeScroller != null) {
                if (activeScroller.computeScrollOffset()) {
                    applyScrollOffset(contentView, activeScroller.currY.toFloat())
                    ViewCompat.postOnAnimation(contentView, this)
                }
            }
        }
    }

    private var touchSlop = 12f

    /** tracing for down */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /** whether [collapseCallback] may be invoked, reset once back at the rest position */
    private var canCollapse = true
    /**
     * Example: a 300 px header (topBarOffset) and a 56 px bar give -244.
     */
    fun maxScrollRange() = -topBarOffset + barHeight
    /**
     * The child is laid out at topBarOffset + stickyOffset, so this translation always leaves its
     * top at barHeight. With stickyOffset 20 it is -264, and 300 + 20 - 264 = 56.
     */
    fun collapsedTranslation() = maxScrollRange() - stickyOffset

    /** time after the down event from which a move starts a drag */
    private var dragTimeout = 200L
    private var lastTouchTime = 0L

    /**
     * Stores the listener and schedules its removal on lifecycle destroy, so no ratio reaches it
     * afterwards.
     */
    fun bindOffsetListener(lifecycle: Lifecycle, listener: (Float) -> Unit) {
        lifecycle.doOnDestroySafely { offsetListener = null }
        offsetListener = listener
    }

    /** collapse ratio, 0f at the rest position */
    private var offsetListener: ((Float) -> Unit)? = null

    /** pull down ratio of [maxPullHeight] */
    var progressListener: ((Float) -> Unit)? = null

    /** invoked when a drag is detected */
    var dragStartCallback: (() -> Unit)? = null

    /** invoked when pulled down from the rest position */
    var expandCallback: (() -> Unit)? = null

    /** invoked when released after reaching at least [maxPullHeight] */
    var collapseCallback: (() -> Unit)? = null

    /**
     * Watches touches only while pulling is enabled and always returns the default result. It only
     * arms expandPending and fires dragStartCallback.
     */
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        ev: MotionEvent
    ): Boolean {
        if (maxPullHeight > 0) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new touch disarms pulling until a move below decides on a drag.
                    expandPending = false
                    lastTouchX = ev.x
                    lastTouchY = ev.y
                    lastTouchTime = ev.eventTime
                }
                MotionEvent.ACTION_MOVE -> {
                    if(!expandPending) {
                        // && binds before ||, so a drag starts either once 200 ms have passed
                        // since the down, or once the finger has moved at least touchSlop
                        // vertically and more vertically than horizontally. Example: with a 12 px
                        // slop, a 15 px vertical and 3 px horizontal move after 50 ms starts a
                        // drag.
                        if (ev.eventTime - lastTouchTime >= dragTimeout
                            || abs(ev.y - lastTouchY) >= touchSlop
                            && abs(ev.x - lastTouchX) < abs(ev.y - lastTouchY)) {
                            // Pulling is armed only at exactly translation 0. While it stays
                            // unarmed, every later move fires dragStartCallback again.
                            expandPending = child.translationY == 0f
                            dragStartCallback?.invoke()
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * Keeps the child for the animation code and lays it out normally. It then derives
     * topBarOffset from the top-bar sibling and barHeight from an AppTopBar sibling, which
     * overwrites the XML value. A linked view's OffsetTopLayoutBehavior gets the same top offset,
     * so both start aligned.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        contentView = child
        parent.onLayoutChild(child, layoutDirection)
        for (i in 0 until parent.childCount) {
            val it = parent.getChildAt(i)

            if ((it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is NestedAppTopBarScrollBehavior) {
                // The header height minus headerOffset is where the content starts; if several
                // siblings match, the last one wins.
                topBarOffset = it.measuredHeight - headerOffset
            }
            if (it is AppTopBar) barHeight = it.height
        }
        (linkedView?.let {
            BehaviorUtils.getBehavior(it)
        } as? OffsetTopLayoutBehavior)?.offsetTop = topBarOffset
        // translationY later moves the child relative to this shifted position.
        ViewCompat.offsetTopAndBottom(child, topBarOffset + stickyOffset)
        return true
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A negative fling while pulled down animates back to rest and is reported as consumed, so
        // the inner view does not fling.
        if (velocityY < 0f && child.translationY > 0f && maxPullHeight > 0) {
            cancelAnimation()
            animateTranslation(child.translationY.toInt(), 0, animDuration)
            // consume the fling while pulled down
            return true
        }
        // With snapping on and the content between rest and collapsed, a positive fling above 1
        // finishes the collapse instead.
        if (snapEnabled && child.translationY < 0f
            && child.translationY > collapsedTranslation()
            && velocityY > 1) {
            cancelAnimation()
            animateTranslation(child.translationY.toInt(), collapsedTranslation(), animDuration)
            lastVelocityY = velocityY
            return true
        }
        // Kept for onStopNestedScroll, which picks its snap target from it.
        lastVelocityY = velocityY

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    /**
     * A positive dy moves the content toward collapsedTranslation before the inner view scrolls.
     * It consumes all of dy, or only what is left to reach the limit. Example: translation -200,
     * collapsed -244 and dy 60 give -260, past the limit, so 44 is consumed and the translation
     * clamps to -244.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Any new scroll input stops a running snap, so the finger takes over.
        cancelAnimation()
        if (dy > 0) { // scroll up
            // An upward scroll starting at or above rest disarms pulling and reports the drag
            // start once.
            if (expandPending && child.translationY <= 0f) {
                dragStartCallback?.invoke()
                expandPending = false
            }
            val newScroll = child.translationY - dy

            if (newScroll > collapsedTranslation()) {
                consumed[1] = dy
                applyScrollOffset(child, newScroll)

            } else {
                consumed[1] = (child.translationY - collapsedTranslation()).toInt()
                applyScrollOffset(child, collapsedTranslation().toFloat())
            }
        } else if (expandPending && maxPullHeight > 0) { // scroll down
            val newScroll = child.translationY - dy
            if (newScroll >= maxPullHeight) {
                consumed[1] = dy
                applyScrollOffset(child, maxPullHeight.toFloat())
            } else {
                consumed[1] = dy
                applyScrollOffset(child, newScroll)
            }
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        cancelAnimation()
        // Scroll the inner view could not use in the downward direction brings a collapsed content
        // back toward rest, stopping at 0, so this path does not start a pull. Example:
        // translation -30 and dyUnconsumed -50 give 20, which is clamped to 0.
        if (dyUnconsumed < 0 && child.translationY <= 0f) { // scroll down
            val newScroll = child.translationY - dyUnconsumed
            if (newScroll <= 0f) {
                applyScrollOffset(child, newScroll)
            } else {
                applyScrollOffset(child, 0f)
            }
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepts every vertical nested scroll, touch or fling, so the pre-scroll and stop
        // callbacks arrive here.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        // When the finger lifts, a NestedScrollView child also ends its non-touch nested scroll.
        if (type == ViewCompat.TYPE_TOUCH) {
            if (child is NestedScrollView) {
                child.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            }
        }
        // A pulled content always springs back to rest. collapseCallback fires only if the pull
        // reached the cap, and only once until applyScrollOffset sees 0 again.
        if (child.translationY > 0f && maxPullHeight > 0) {
            cancelAnimation()
            animateTranslation(child.translationY.toInt(), 0, animDuration)
            if (canCollapse && child.translationY >= maxPullHeight) collapseCallback?.invoke()
            canCollapse = false
        } else {
            if (interceptEnabled && type == ViewCompat.TYPE_NON_TOUCH) {
                // a non-touch scroll stop is left as it is
            } else if (child.translationY >= 0f || child.translationY <= collapsedTranslation()) {
                // already at an edge, nothing to snap
            } else {
                // Past half of collapsedTranslation the content snaps to collapsed, unless the
                // last fling was below -1000. Otherwise it returns to rest, unless the fling
                // exceeded 10. Example: with collapsed at -244, a translation of -150 is past
                // -122, so without a fast fling it snaps to -244.
                if (child.translationY <= collapsedTranslation() * 0.5f) {
                    cancelAnimation()
                    val target = if (lastVelocityY < -1000) 0 else collapsedTranslation()
                    animateTranslation(child.translationY.toInt(), target, animDuration)
                } else {
                    cancelAnimation()
                    val target = if (lastVelocityY > 10) collapsedTranslation() else 0
                    animateTranslation(child.translationY.toInt(), target, animDuration)
                }

                // Reset so an old fling speed does not steer the next snap.
                lastVelocityY = 0f
            }
        }
    }

    /**
     * Starts a scroll only while no animation is running; every caller runs cancelAnimation first,
     * so this check passes. The scroller is created lazily from contentView, so layout must have
     * run.
     */
    private fun animateTranslation(start: Int, end: Int, duration: Int) {
        val overScroller = scroller ?: OverScroller(contentView.context).also {
            scroller = it
        }
        if (overScroller.isFinished) {
            // Drops any queued frame, so only one runnable drives the scroller.
            contentView.removeCallbacks(scrollRunnable)
            overScroller.startScroll(
                0,
                start,
                0,
                end.minus(start),
                duration
            )
            ViewCompat.postOnAnimation(contentView, scrollRunnable)
        }
    }

    private fun cancelAnimation() {
        scroller?.let {
            if (!it.isFinished) {
                it.abortAnimation()
                // let's reduce the further animation
                contentView.removeCallbacks(scrollRunnable)
            }
        }
    }

    /**
     * @param value the translation Y applied to [view] and [linkedView]
     */
    private fun applyScrollOffset(view: View, value: Float) {
        // The old value lets expandCallback fire only on the step that leaves rest.
        val oldValue = view.translationY
        view.translationY = value

        linkedView?.translationY = value

        // A negative value reports the collapse ratio: -122 over a range of -244 gives 0.5, and
        // -264 gives 1.08, capped to 1. A positive value reports pull progress over maxPullHeight.
        // Exactly 0 resets both listeners and re-enables collapseCallback.
        if (value < 0f) {
            offsetListener?.invoke((value / maxScrollRange()).coerceAtMost(1f))
        } else if (value > 0f) {
            // Fires only when an armed pull starts from exactly 0.
            if (expandPending && oldValue == 0f) {
                expandCallback?.invoke()
            }
            progressListener?.invoke((value / maxPullHeight))
        } else {
            canCollapse = true
            offsetListener?.invoke(0f)
            progressListener?.invoke(0f)
        }
    }
}
