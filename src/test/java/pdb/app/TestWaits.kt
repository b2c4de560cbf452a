package pdb.app

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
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

/** The Compose root in [view]'s tree, if any. */
fun composeRoot(view: View): ViewRootForTest? = when (view) {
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

/** A finger's tap at ([x], [y]) of [root]'s window: a touch down and up, handed to the window's root as the screen hands them. */
fun tapAt(root: View, x: Float, y: Float) {
    val down = SystemClock.uptimeMillis()
    for ((action, time) in listOf(MotionEvent.ACTION_DOWN to down, MotionEvent.ACTION_UP to down + 50)) {
        val event = MotionEvent.obtain(down, time, action, x, y, 0)
        root.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    ShadowLooper.idleMainLooper()
}

/** A tap at the middle of [view] where it is laid out in its window: whatever is drawn there takes it. */
fun tap(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    tapAt(view, at[0] + view.width / 2f, at[1] + view.height / 2f)
}

/** A tap at the middle of the Compose [node], in [root]'s window. */
fun tap(root: View, node: SemanticsNode) {
    val middle = node.boundsInWindow.center
    tapAt(root, middle.x, middle.y)
}

/** A tap at the middle of the text [text] that [view]'s Compose tree draws. */
fun tapText(view: View, text: String) {
    val node = composeRoot(view)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
    val center = node.boundsInWindow.center
    tapAt(view, center.x, center.y)
}

/** A tap at the middle of the first clickable thing that [view]'s Compose tree draws. */
fun tapFirstClickable(view: View) {
    val node = composeRoot(view)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    val center = node.boundsInWindow.center
    tapAt(view, center.x, center.y)
}

/** The texts of the [id] views in [list]'s rows that show on screen (visible and inside the list's laid-out bounds). */
fun shownTexts(list: ViewGroup, id: Int): List<String> = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id) }
    .filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }.filter { it.isNotBlank() }

/** A finger's drag from the middle of [view] by [dy] pixels (up when negative), in ten moves over 200 ms; then the screen settles. */
fun drag(view: View, dy: Float) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, step: Int) {
        val event = MotionEvent.obtain(down, down + step * 20L, action, x, y + dy * step / 10, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    send(MotionEvent.ACTION_DOWN, 0)
    for (step in 1..10) send(MotionEvent.ACTION_MOVE, step)
    send(MotionEvent.ACTION_UP, 10)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}
