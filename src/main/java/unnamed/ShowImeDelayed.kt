package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Focuses the view and shows the keyboard for it after [delay] ms, as a job of [scope]. */
fun View.showImeDelayed(scope: CoroutineScope, delay: Long = 100L): Job = scope.launch {
    kotlinx.coroutines.delay(delay)
    requestFocus()
    KeyboardUtils.showKeyboard(this@showImeDelayed)
}

@JvmName("showImeDelayedFor")
fun showImeDelayed(view: View, scope: CoroutineScope, delay: Long = 100L): Job =
    view.showImeDelayed(scope, delay)
