/*
 * Drops every AwardablePost by the blocked user from the comment list; other item types are always
 * kept.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AwardablePost
import unnamed.FeedItem
import unnamed.UserBlockedEvent

internal suspend fun PostCommentDetailFragment.loadComments(event: UserBlockedEvent) {
    // The filtering runs on the Default dispatcher over a copy. The adapter is then replaced back
    // in the caller's context.
    val items = withContext(Dispatchers.Default) {
        val list = commentsAdapter.getItemsCopy()
        list.filterNot {
            it is AwardablePost && it.authorUserId() == event.userId()
        }
    }
    commentsAdapter.replaceItems(items)
}
