package pdb.app.profilebase.comment

import unnamed.AppEvent
import unnamed.CommentItem
import unnamed.UserBlockedEvent as UserEvent

class FilterOwnCommentsAction(
    private val fragment: CommentDetailFragment,
    private val event: AppEvent
) {
    // Drops every comment written by the user the event refers to.
    operator fun invoke(): List<CommentItem> {
        // Works on a snapshot of the adapter's items, taken on the main thread right before the
        // replace that follows.
        val currentList = fragment.rvCommentsAdapter.getItemsCopy()
        // Items that are not CommentItem are always kept.
        return currentList.filterNot { item ->
            item is CommentItem && item.authorUserId() == (event as UserEvent).userId()
        }
    }
}
