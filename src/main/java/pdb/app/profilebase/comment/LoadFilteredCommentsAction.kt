package pdb.app.profilebase.comment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppEvent

class LoadFilteredCommentsAction(
    private val fragment: CommentDetailFragment,
    private val event: AppEvent
) {
    suspend operator fun invoke() {
        // Filtering runs on the Main dispatcher, where the adapter is read and updated, so no
        // comment added in between is lost.
        val filtered = withContext(Dispatchers.Main.immediate) {
            // The event must be a UserEvent, or the cast inside the filter throws.
            FilterOwnCommentsAction(fragment, event).invoke()
        }
        fragment.rvCommentsAdapter.replaceItems(filtered)
    }
}
