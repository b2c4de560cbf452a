package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in the lifecycle of the fragment's view (of the fragment while it has none). */
fun Fragment.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job {
    val owner = if (view != null) viewLifecycleOwner else this
    return owner.lifecycleScope.launch(block = block)
}
