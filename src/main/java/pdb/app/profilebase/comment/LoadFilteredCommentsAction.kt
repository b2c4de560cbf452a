package pdb.app.profilebase.comment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppEvent

class LoadFilteredCommentsAction(
    private val fragment: CommentDetailFragment,
    private val event: AppEvent
) {
    suspend operator fun invoke() {
        // Filtering runs on the Default dispatcher, and only the adapter update returns to the
        // caller's context.
        val filtered = withContext(Dispatchers.Default) {
            // The event must be a UserEvent, or the cast inside the filter throws.
            FilterOwnCommentsAction(fragment, event).invoke()
        }
        fragment.rvCommentsAdapter.replaceItems(filtered)
    }
}
