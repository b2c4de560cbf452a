package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Dims the view while it is pressed, as feedback for taps; clicks still reach its listener. */
@SuppressLint("ClickableViewAccessibility")
fun View.applyClickEffect(pressedAlpha: Float = 0.6f) {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = pressedAlpha
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}

/** Runs the action when the view is tapped. */
fun View.setOnTabUp(action: () -> Unit) {
    setOnClickListener { action() }
}
