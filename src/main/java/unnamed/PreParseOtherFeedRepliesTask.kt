/*
 * Calls preParse on each hot reply of every other feed, skipping feeds without hotReplies.
 */
package unnamed

import pdb.app.repo.community.FeedData

fun preParseOtherFeedReplies(feeds: List<FeedData>) {
    feeds.forEach {
        it.hotReplies?.forEach { reply ->
            reply.preParse()
        }
    }
}
