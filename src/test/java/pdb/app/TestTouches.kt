package pdb.app

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode

/** A finger's tap at window point ([x], [y]), dispatched to [root] (the window's root view) as a press and a release. */
fun tapAt(root: View, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** A tap at the middle of [view] as it is laid out on screen. */
fun tap(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    tapAt(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
}

/** A tap at the middle of the Compose [node], in [root]'s window. */
fun tap(root: View, node: SemanticsNode) {
    val middle = node.boundsInWindow.center
    tapAt(root.rootView, middle.x, middle.y)
}
