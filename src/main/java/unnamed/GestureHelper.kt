package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Keeps a pager parent from taking gestures that belong to [view]: a touch that starts on the
 * view asks the parents not to intercept, and gives them back once the drag turns out to run the
 * other way (horizontal for a horizontal view, vertical for a vertical one). Touches that start
 * below discardY (when set, >= 0) are left to the parents.
 */
class GestureHelper(private val view: View) {
    private var discardY = -1f
    private var vertical = false
    private var startX = 0f
    private var startY = 0f
    private var tracking = false
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop

    fun onDiscardYChanged(y: Float) {
        discardY = y
    }

    fun onVerticalGestureChanged(vertical: Boolean) {
        this.vertical = vertical
    }

    fun handleTouchEvent(ev: MotionEvent?) {
        ev ?: return
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                tracking = !(discardY >= 0f && ev.y > discardY)
                view.parent?.requestDisallowInterceptTouchEvent(tracking)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!tracking) return
                val dx = abs(ev.x - startX)
                val dy = abs(ev.y - startY)
                if (dx < touchSlop && dy < touchSlop) return
                val ours = if (vertical) dy > dx else dx > dy
                view.parent?.requestDisallowInterceptTouchEvent(ours)
                tracking = ours
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracking = false
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
