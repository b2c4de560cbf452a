/*
 * Calls preParse on every hot reply of each feed, skipping feeds whose hotReplies is null.
 */
package unnamed

import pdb.app.repo.community.FeedData

fun preParseFeedReplies(feeds: List<FeedData>) {
    feeds.forEach {
        it.hotReplies?.forEach { reply ->
            reply.preParse()
        }
    }
}
