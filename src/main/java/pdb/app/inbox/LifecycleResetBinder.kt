/*
 * Registers a destroy callback on the owner's lifecycle that sets the view model's search request
 * to null; nothing is registered until invoke is called.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import unnamed.doOnDestroySafely

class LifecycleResetBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val model: InboxChatsViewModel
) {
    fun invoke() {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.doOnDestroySafely {
            resetSearch(model)
        }
    }

    private fun resetSearch(model: InboxChatsViewModel) {
        model.searchRequest = null
    }
}
