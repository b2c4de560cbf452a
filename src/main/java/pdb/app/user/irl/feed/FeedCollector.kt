/*
 * Collects the view model's feed flow, keeping only feeds that have IRLs, and refreshes the
 * adapter for each one. collectLatest cancels a refresh still in progress when a newer feed
 * arrives.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.collectLatest
import unnamed.IrlFeedViewModel
import unnamed.t04

class FeedCollector(
    private val storyAttachment: IrlFeedViewModel,
    private val feedsAdapter: ProfileFeedAdapter
) {
    suspend fun collectFeeds() {
        val feedFlow = FeedFlowMapper(storyAttachment.feedFlow)
        t04.b0(feedFlow, 1).collectLatest { feed ->
            refreshFeedAdapter(feedsAdapter, feed)
        }
    }
}
