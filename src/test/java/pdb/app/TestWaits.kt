package pdb.app

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Polls [done] (no more once it holds) while the main looper runs, for up to [seconds], and says
 * whether [done] held. With [clock] the looper's clock moves on 20 ms a turn, for screens that wait
 * on a delay (a debounce, Compose's frames); without it only what is due runs. [idleAfter] runs the
 * looper once more at the end (by default when the clock stands still).
 */
fun waitFor(seconds: Long = 20, clock: Boolean = false, idleAfter: Boolean = !clock, done: () -> Boolean): Boolean {
    val until = System.currentTimeMillis() + seconds * 1000
    var met = done()
    while (!met && System.currentTimeMillis() < until) {
        if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else ShadowLooper.idleMainLooper()
        Thread.sleep(20)
        met = done()
    }
    if (idleAfter) ShadowLooper.idleMainLooper()
    return met
}

/** The Compose root in [view]'s tree, if any; hidden views (a page pushed over, say) are passed over. */
fun composeRoot(view: View): ViewRootForTest? = if (view.visibility != View.VISIBLE) null else when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/** The texts of the TextViews in [view]'s tree. */
fun viewTexts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the unmerged semantics nodes of the Compose root in [view]'s tree. */
fun composeTexts(view: View): List<String> = composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
    ?.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }.orEmpty()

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

/** Taps the middle of [view] (or drags it by [dy]) as it lies on its window: whatever is drawn there takes it. */
fun tap(view: View, dy: Float = 0f) {
    val at = IntArray(2).also(view::getLocationInWindow)
    touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f, dy)
}

/** Taps the middle of the Compose [node], in [root]'s window. */
fun tap(root: View, node: SemanticsNode) {
    val middle = node.boundsInWindow.center
    touch(root.rootView, middle.x, middle.y)
}

/** The Compose roots in [view]'s tree, laid out as a drawn frame would (Robolectric draws none). */
fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() })
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the middle of the [index]th Compose node in [view]'s window that shows [text] (a clickable one with all it holds); false when none shows it. */
fun tapText(view: View, text: String, index: Int = 0): Boolean {
    val node: SemanticsNode = composeRoots(view.rootView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.filter {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
    }.getOrNull(index) ?: return false
    tap(view, node)
    return true
}

/** Taps the middle of the first clickable thing that [view]'s Compose tree draws. */
fun tapFirstClickable(view: View) {
    val node = composeRoots(view).first().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    tap(view, node)
}

/** The texts of the unmerged semantics nodes of every Compose root in [view]'s window. */
fun windowComposeTexts(view: View): List<String> = composeRoots(view.rootView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

/** The texts of the [id] views in [list]'s rows that show on screen (visible and inside the list's laid-out bounds). */
fun shownTexts(list: ViewGroup, id: Int): List<String> = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id) }
    .filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }.filter { it.isNotBlank() }

/** Scrolls [view]'s scrolling parents until it shows whole, as a finger's scroll would, and gives it back. */
fun <T : View> scrolledTo(view: T): T {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    ShadowLooper.idleMainLooper()
    return view
}

/** Taps [view] with a finger once its window has laid it out with a size, scrolled into view first. */
fun tapShown(view: View) {
    check(waitFor(clock = true) { view.isShown && view.width > 0 && view.height > 0 }) { "not shown with a size: $view" }
    tap(scrolledTo(view))
}
