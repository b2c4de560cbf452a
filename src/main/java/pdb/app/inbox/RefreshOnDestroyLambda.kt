/*
 * On invoke, registers a callback on the owner's lifecycle that asks the view model to refresh
 * when the owner is destroyed.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import unnamed.doOnDestroySafely

private class RefreshOnDestroyLambda (
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: InboxChatsViewModel,
) {
    fun invoke() {
      lifecycleOwner.lifecycle.doOnDestroySafely {
        viewModel.refresh()
      }
    }
}
