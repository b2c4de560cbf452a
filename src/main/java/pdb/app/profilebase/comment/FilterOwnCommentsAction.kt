package pdb.app.profilebase.comment

import unnamed.AppEvent
import unnamed.CommentItem
import unnamed.ListItem
import unnamed.UserEvent

class FilterOwnCommentsAction(
    private val fragment: CommentDetailFragment,
    private val event: AppEvent
) {
    // Drops every comment written by the user the event refers to.
    operator fun invoke(): List<ListItem> {
        // Works on a snapshot of the adapter's items; anything added meanwhile is lost by the
        // replace that follows.
        val currentList = fragment.adapter.currentItems()
        // Items that are not CommentItem are always kept.
        return currentList.filterNot { item ->
            item is CommentItem && item.authorUserId() == (event as UserEvent).userId
        }
    }
}
