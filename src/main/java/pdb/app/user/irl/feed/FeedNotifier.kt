/*
 * Suspends until the view model's feed flow yields its first non-empty feed, then refreshes the
 * whole adapter once and stops collecting; null and empty feeds before it are skipped.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import unnamed.IrlFeedViewModel

class FeedNotifier(
    private val storyAttachment: IrlFeedViewModel,
    private val feedsAdapter: ProfileFeedAdapter,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        FeedIrlsFlow(storyAttachment.feedFlow)
            .take(1)
            .collectLatest {
                feedsAdapter.notifyDataSetChanged()
            }
    }

}
