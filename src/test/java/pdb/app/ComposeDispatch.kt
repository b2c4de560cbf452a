package pdb.app

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric empties the main looper after each test, while Compose keeps one main-thread
 * dispatcher for the whole JVM. When that dispatcher posted its run just before the looper was
 * emptied (a row's delay resuming after its test ended), the post is lost but the dispatcher still
 * counts it as pending and never posts again, so no later test's screen recomposes. Tests that wait
 * for a Compose screen call [resume] first: the dispatcher's callback, posted again as a frame, runs
 * what it holds and clears what it counts as pending.
 */
object ComposeDispatch {
    fun resume() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] ?: return
        val callback = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        Choreographer.getInstance().postFrameCallback(callback as Choreographer.FrameCallback)
    }
}
