/*
 * Chooses the view-model factory: the lazily resolved owner's default factory when it offers one,
 * otherwise the fragment's own default factory.
 */
package pdb.app.inbox.chats

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class HomeChatsV2TabFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // The `as?` cast yields null for owners lacking a default factory, so control reaches the
        // fragment fallback.
        val host = owner as? HasDefaultViewModelProviderFactory
        val viewModelFactory = host?.defaultViewModelProviderFactory
        if (viewModelFactory != null) {
            return viewModelFactory
        }

        return fragment.defaultViewModelProviderFactory
    }
}
