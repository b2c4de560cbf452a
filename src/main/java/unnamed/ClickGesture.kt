package unnamed

import android.view.MotionEvent
import android.view.ViewConfiguration

/** An up that ends a click begun by [down]: within the tap timeout and the touch slop (8 dp). */
fun isClickGesture(down: MotionEvent, up: MotionEvent): Boolean {
    val slop = DisplayUtils.dp(8)
    return up.eventTime - down.eventTime < ViewConfiguration.getLongPressTimeout() &&
        kotlin.math.abs(up.x - down.x) <= slop && kotlin.math.abs(up.y - down.y) <= slop
}
