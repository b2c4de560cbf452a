/*
 * A ScrollView that reports the start and end of each touch to callbacks. At the end it passes the
 * vertical velocity of the last nested fling.
 */
package pdb.app.user.profile

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ProfileScrollerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : ScrollView(context, attributeSet, style) {

    /**
     * Reset to 0 on each touch down, so onTouchUp receives 0 when the gesture ended without a
     * fling.
     */
    var lastFlingVelocityY = 0f

    var onTouchDown: (() -> Unit)? = null
    var onTouchUp: ((velocityY: Float) -> Unit)? = null

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        lastFlingVelocityY = velocityY
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            lastFlingVelocityY = 0f
            onTouchDown?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Runs after ScrollView has handled the release, so any fling it dispatched is already
        // recorded.
        return super.onTouchEvent(ev).also {
            if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
                onTouchUp?.invoke(lastFlingVelocityY)
            }
        }
    }

}
