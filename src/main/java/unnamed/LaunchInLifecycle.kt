package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in the owner's lifecycle scope (a fragment's view lifecycle), so it is cancelled
 * when the owner, or the fragment's view, is destroyed.
 */
fun LifecycleOwner.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job {
    val owner = if (this is Fragment) viewLifecycleOwner else this
    return owner.lifecycleScope.launch(block = block)
}
