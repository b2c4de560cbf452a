/*
 * Forwards each call to the wrapped owner producer and returns whatever owner it yields.
 */
package pdb.app.inbox.chats

import androidx.lifecycle.ViewModelStoreOwner

private class HomeChatsV2TabOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
