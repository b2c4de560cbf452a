/*
 * Turns the single touch stream being tracked into press, drag and swipe callbacks. Both
 * onInterceptTouchEvent and onTouchEvent feed events to track(). On down, track() records the
 * start point, asks the scale interceptor whether to pass the stream through, and schedules the
 * long-press runnable. The first move past the touch slop fixes the drag axis, which makes
 * onInterceptTouchEvent take the stream from the children. On up, swiped() acts on the drag, and
 * every up or cancel resets the state and fires onUp.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The story feed layouts' parent of the player's touch layers. It pages its profile pager (whose
 * own input is off): a swipe up shows the next profile, a swipe down the previous one unless
 * [setShouldBlockSwipeDown] says no, when [onBlockSwipeDown] runs instead. A horizontal swipe is
 * reported (true: towards the next story), a touch held still is a press, and a touch that the
 * scale interceptor claims goes to the layers below untouched. Taps reach the children.
 */
class FeedPlayerTouchDispatcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Anyone can read this callback, but it is set only through setOnBlockSwipeDown.
     */
    var onBlockSwipeDown: (() -> Unit)? = null
        private set
    private var shouldBlockSwipeDown: (() -> Boolean)? = null
    private var onDragged: (() -> Unit)? = null
    private var onUp: (() -> Unit)? = null
    private var onPress: ((Boolean) -> Unit)? = null
    private var onHorizontalSwipe: ((Boolean) -> Unit)? = null
    private var scaleInterceptor: ((MotionEvent) -> Boolean)? = null

    /**
     * The distance in pixels a finger must move before a drag counts.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * Holds NONE, VERTICAL or HORIZONTAL. Once it leaves NONE it stays there until up or cancel,
     * so a stream never changes axis.
     */
    private var drag = NONE
    private var passThrough = false
    private var pressed = false
    /**
     * Posted on down and removed on any drag, up or cancel, so only a touch held still for the
     * long-press timeout becomes a press. Setting pressed here lets up or cancel later report
     * onPress(false).
     */
    private val pressStart = Runnable {
        pressed = true
        onPress?.invoke(true)
    }

    fun setShouldBlockSwipeDown(check: () -> Boolean) {
        shouldBlockSwipeDown = check
    }

    fun setOnBlockSwipeDown(action: () -> Unit) {
        onBlockSwipeDown = action
    }

    fun setOnDragged(action: () -> Unit) {
        onDragged = action
    }

    fun setOnUp(action: () -> Unit) {
        onUp = action
    }

    fun setOnPress(action: (Boolean) -> Unit) {
        onPress = action
    }

    fun setOnHorizontalSwipe(action: (Boolean) -> Unit) {
        onHorizontalSwipe = action
    }

    fun setScaleInterceptor(check: (MotionEvent) -> Boolean) {
        scaleInterceptor = check
    }

    /**
     * Once this returns true, later events go to onTouchEvent only, so each event is tracked once.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        return drag != NONE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        track(event)
        // Returning true on down keeps the stream coming to this view when no child takes it,
        // unless the scale interceptor claimed the stream.
        return !passThrough
    }

    private fun track(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(pressStart)
                downX = ev.x
                downY = ev.y
                drag = NONE
                // Pass-through is decided only on down. A passed-through stream skips drag
                // detection and never becomes a press.
                passThrough = scaleInterceptor?.invoke(ev) == true
                if (!passThrough) postDelayed(pressStart, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_MOVE -> if (!passThrough && drag == NONE) {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                drag = when {
                    // Vertical wins ties. With a slop of 16, dx = dy = 20 gives VERTICAL, while dx
                    // = 30, dy = 10 gives HORIZONTAL.
                    dy > touchSlop && dy >= dx -> VERTICAL
                    dx > touchSlop -> HORIZONTAL
                    else -> NONE
                }
                if (drag != NONE) {
                    removeCallbacks(pressStart)
                    onDragged?.invoke()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only an up resolves a swipe; a cancel just resets the state.
                if (ev.actionMasked == MotionEvent.ACTION_UP) swiped(ev.x - downX, ev.y - downY)
                removeCallbacks(pressStart)
                drag = NONE
                // onPress(false) fires only if the press had actually started.
                if (pressed) {
                    pressed = false
                    onPress?.invoke(false)
                }
                onUp?.invoke()
            }
        }
    }

    private fun swiped(dx: Float, dy: Float) {
        when (drag) {
            // A negative dx is a leftward swipe, which is reported as true.
            HORIZONTAL -> onHorizontalSwipe?.invoke(dx < 0)
            VERTICAL -> {
                // Only the first ViewPager2 among the direct children is paged. If there is none,
                // vertical swipes do nothing.
                val pager = children.firstOrNull { it is ViewPager2 } as? ViewPager2 ?: return
                if (dy < 0) {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                } else if (shouldBlockSwipeDown?.invoke() == true) {
                    onBlockSwipeDown?.invoke()
                } else if (pager.currentItem > 0) {
                    pager.setCurrentItem(pager.currentItem - 1, true)
                }
            }
        }
    }

    private companion object {
        const val NONE = 0
        const val VERTICAL = 1
        const val HORIZONTAL = 2
    }
}
