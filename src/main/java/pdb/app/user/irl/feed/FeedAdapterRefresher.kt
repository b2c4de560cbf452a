/*
 * Makes the whole feed adapter rebind on each call.
 */
package pdb.app.user.irl.feed

import pdb.app.repo.irl.IRLFeed

suspend fun refreshFeedAdapter(feedsAdapter: ProfileFeedAdapter, feed: IRLFeed?) {
    feedsAdapter.notifyDataSetChanged()
}
