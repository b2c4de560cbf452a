package pdb.app

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A finger pressed at ([x], [y]) of the window whose root is [root], moved by [dy], then lifted; the main looper runs between. */
fun touch(root: View, x: Float, y: Float, dy: Float = 0f) {
    val start = SystemClock.uptimeMillis()
    val steps = if (dy == 0f) listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f)
    else listOf(MotionEvent.ACTION_DOWN to 0f) + (1..10).map { MotionEvent.ACTION_MOVE to dy * it / 10 } + (MotionEvent.ACTION_UP to dy)
    for ((action, moved) in steps) {
        val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y + moved, 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        root.dispatchTouchEvent(event)
        event.recycle()
        // A finger's events come some time apart, and the next touch later still.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (action == MotionEvent.ACTION_UP) 300L else 20L))
    }
}

/** Taps the middle of [view] (or drags it by [dy]) as it lies on its window. */
fun tap(view: View, dy: Float = 0f) {
    val at = IntArray(2).also(view::getLocationInWindow)
    touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f, dy)
}

/** The Compose roots in [view]'s tree, laid out as a drawn frame would (Robolectric draws none). */
fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() })
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the middle of the [index]th clickable Compose node in [view]'s window that shows [text]; false when none shows it. */
fun tapText(view: View, text: String, index: Int = 0): Boolean {
    val node: SemanticsNode = composeRoots(view.rootView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.filter {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
    }.getOrNull(index) ?: return false
    val middle = node.boundsInWindow.center
    touch(view.rootView, middle.x, middle.y)
    return true
}

/** The texts of the unmerged semantics nodes of every Compose root in [view]'s window. */
fun windowComposeTexts(view: View): List<String> = composeRoots(view.rootView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
