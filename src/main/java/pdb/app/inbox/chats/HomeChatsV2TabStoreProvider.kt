/*
 * Returns the view-model store of the lazily resolved owner, resolving that owner on first call.
 */
package pdb.app.inbox.chats

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class HomeChatsV2TabStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
