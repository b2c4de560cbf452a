package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The story player's touch layer: a tap reports where it fell across the width (0 at the left edge,
 * 1 at the right), a long press pauses the player; its children get the touches it doesn't use.
 */
class FeedPlayerTouchEventView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : FrameLayout(context, attributeSet, style) {

    private var onSingleTab: ((Float) -> Boolean)? = null
    private var onLongPress: (() -> Unit)? = null
    private var onDoubleTab: (() -> Boolean)? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean =
            width > 0 && onSingleTab?.invoke(e.x / width) == true

        override fun onDoubleTap(e: MotionEvent): Boolean = onDoubleTab?.invoke() == true

        override fun onLongPress(e: MotionEvent) {
            onLongPress?.invoke()
        }
    })

    fun setOnSingleTab(listener: (Float) -> Boolean) {
        onSingleTab = listener
    }

    fun setOnDoubleTab(listener: () -> Boolean) {
        onDoubleTab = listener
    }

    fun setOnLongPress(listener: () -> Unit) {
        onLongPress = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        detector.onTouchEvent(ev)
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
