package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import unnamed.observeLifecycle

private fun InboxViewModel.clearPending() {
    setUnreadLoader(null)
}

// Drops the pending unread loader once the owner's lifecycle callback fires.
internal suspend fun clearPendingOnLifecycle(lifecycleOwner: LifecycleOwner, model: InboxViewModel) {
    observeLifecycle(lifecycleOwner.lifecycle) { model.clearPending() }
}
