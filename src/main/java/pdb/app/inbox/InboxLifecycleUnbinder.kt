/*
 * Registers a doOnDestroySafely callback on the lifecycle owner's lifecycle; the callback sets the
 * model's all-channels loader to null through releaseInboxRef.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class InboxLifecycleUnbinder(
    private val lifecycleOwner: LifecycleOwner,
    private val model: InboxViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.doOnDestroySafely {
            releaseInboxRef(model)
        }
    }
}

private fun releaseInboxRef(model: InboxViewModel) {
    model.setAllChannelsLoader(null)
}
