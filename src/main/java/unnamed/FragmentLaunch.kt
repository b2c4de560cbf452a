package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts [block] in the fragment's lifecycle scope: it is cancelled when the fragment is destroyed. */
fun Fragment.launch(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

/** Runs [block] when the job ends with an error (not when it completes or is cancelled). */
fun Job.onError(block: (Throwable) -> Unit): Job = apply {
    invokeOnCompletion { cause -> if (cause != null && cause !is CancellationException) block(cause) }
}
