package unnamed

import android.view.View

/** A span that takes taps, long presses and a pressed state from SpanTouchHandler. */
interface PressableSpan {
    fun onClick(widget: View)

    fun onLongClick(widget: View)

    fun setPressed(isSelected: Boolean)
}
