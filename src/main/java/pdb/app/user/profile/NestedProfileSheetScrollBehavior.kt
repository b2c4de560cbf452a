/*
 * Drives a sheet inside a CoordinatorLayout by translating its child vertically in response to
 * nested scrolls. After layout, the child at translation 0 shows 61dp above the parent's bottom.
 * It can rise as far as collapsedTranslation, where its top sits toolbarHeight below the parent's
 * top. Upward pre-scrolls raise the sheet before the scrolling target moves, and leftover downward
 * scroll lowers it. When a gesture stops partway, an OverScroller stepped by flingRunnable settles
 * the sheet to the nearer end, and every position change goes through setChildTranslation.
 */
package pdb.app.user.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import pdb.app.base.R
import unnamed.dpToPxRounded

@StabilityInferred(parameters = 0)
class NestedProfileSheetScrollBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    private val duration = 300
    private val toolbarHeight = context.resources.getDimensionPixelSize(R.dimen.toolbar_height)
    /**
     * This is negative once laid out. For example, a parent height of 2000px, 61dp as 183px and a
     * toolbarHeight of 168 give a topOffset of 1817 and a value of -1649.
     */
    private val collapsedTranslation: Int get() = -topOffset + toolbarHeight
    private var topOffset = 0

    lateinit var contentView: View
    private var scroller: OverScroller? = null
    /**
     * On each animation frame this applies the scroller's current Y and posts itself again. It
     * stops once computeScrollOffset reports that the scroll has finished.
     */
    private val flingRunnable: Runnable = object : Runnable {
        override fun run() {
            scroller?.let {
                if (!it.computeScrollOffset()) return@let

                setChildTranslation(contentView, it.currY.toFloat())
                ViewCompat.postOnAnimation(contentView, this)
            }
        }
    }
    var onOffsetChanged: ((Float) -> Unit)? = null

    private fun animateSettle(startY: Int, endY: Int, duration: Int) {
        // The scroller is created lazily from contentView, so this needs onLayoutChild to have run
        // first. An unfinished scroll is left alone rather than restarted, which is why callers
        // call stopFlinging just before.
        scroller.run {
            if (this == null) {
                scroller = OverScroller(contentView.context)
            }

            scroller?.run {
                if (!isFinished) return@run
                contentView.removeCallbacks(flingRunnable)
                startScroll(0, startY, 0, endY - startY, duration)
                ViewCompat.postOnAnimation(contentView, flingRunnable)
            }
        }
    }

    private fun stopFlinging() {
        scroller?.run {
            if (!isFinished) {
                abortAnimation()
                contentView.removeCallbacks(flingRunnable)
            }
        }
    }

    private fun setChildTranslation(child: View, offset: Float) {
        child.translationY = offset
        // Progress runs from 0 at the peek position to 1 when fully raised; for example, -824.5
        // over -1649 gives 0.5.
        onOffsetChanged?.invoke(offset / collapsedTranslation)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        contentView = child
        parent.onLayoutChild(child, layoutDirection)

        topOffset = parent.measuredHeight - dpToPxRounded(61, parent.context)

        // The child is laid out normally first and then shifted down by topOffset, and
        // translationY is applied on top of that shift.
        ViewCompat.offsetTopAndBottom(child, topOffset)
        return true
    }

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
        stopFlinging()
        if (dy > 0) {
            val yOffset = child.translationY - dy
            // While the sheet can still rise, it takes the whole dy. Once a step would pass
            // collapsedTranslation, the sheet snaps there and reports nothing consumed, so the
            // target receives all of dy.
            if (yOffset > collapsedTranslation) {
                consumed[1] = dy
                setChildTranslation(child, yOffset)
            } else {
                consumed[1] = 0
                setChildTranslation(child, collapsedTranslation.toFloat())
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
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        stopFlinging()
        // Only leftover downward scroll that the target could not use lowers the sheet. The value
        // is clamped at 0, so the sheet never drops below the peek position.
        if (dyUnconsumed < 0) {
            val yOffset = child.translationY - dyUnconsumed
            if (yOffset <= 0f) {
                setChildTranslation(child, yOffset)
            } else {
                setChildTranslation(child, 0f)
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
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)

        // There is nothing to settle when the sheet already rests at either end.
        if (child.translationY >= 0 || child.translationY <= collapsedTranslation) return

        // Halfway decides the target. With collapsedTranslation at -1600, a translation of -900 is
        // at or below -800 and settles up, while -500 settles back to 0, both over duration
        // milliseconds.
        if (child.translationY <= collapsedTranslation * .5f) {
            stopFlinging()
            animateSettle(child.translationY.toInt(), collapsedTranslation, duration)
        } else {
            stopFlinging()
            animateSettle(child.translationY.toInt(), 0, duration)
        }
    }
}
