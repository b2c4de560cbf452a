/*
 * Registers a doOnDestroySafely callback on the lifecycle owner's lifecycle; the callback sets the
 * model's channel loader to null through clearInboxState.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class InboxLifecycleBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val model: InboxViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.doOnDestroySafely {
            clearInboxState(model)
        }
    }
}

private fun clearInboxState(model: InboxViewModel) {
    model.setChannelLoader(null)
}
