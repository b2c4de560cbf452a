package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] in the fragment's (view) lifecycle. */
fun Fragment.launchInScope(block: suspend CoroutineScope.() -> Unit): Job = launchInLifecycle(block)
