package pdb.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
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
