/*
 * Sends a new feed list to the pager adapter and, if asked, jumps to the saved position. It shows
 * the action bar once feeds exist and schedules the swipe guide when there is more than one item.
 */
package pdb.app.user.irl.feed

import android.view.View
import unnamed.FeedItem

fun HomeFeedsFragment.updateFeedList(
    feedsAdapter: ProfileFeedAdapter,
    feeds: List<FeedItem>,
    moveNext: Boolean
) {
    feedsAdapter.submitItems(feeds)
    if (moveNext) {
        feedViewModel.lastPosition()?.let {
            // Jumps without animation, after the items are submitted.
            binding.feedsPager.setCurrentItem(it.toInt(), false)
        }
    }
    if (feeds.isNotEmpty() && binding.actionLayout.visibility != View.VISIBLE) {
        binding.actionLayout.visibility = View.VISIBLE
    }
    if (feedsAdapter.itemCount > 1 && !swipeGuideDoneFlag) {
        scheduleSwipeGuide()
    }
}
