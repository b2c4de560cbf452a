/*
 * Applies a new feed list to the pager: sets the adapter's items, shows the action layout once
 * items exist, and may start the swipe guide.
 */
package pdb.app.user.irl.feed

import androidx.core.view.isVisible
import unnamed.FeedItem

fun FeedsPagerFragment.updateFeedList(
    feedsAdapter: ProfileFeedAdapter,
    list: List<FeedItem>,
    scroll: Boolean
) {
    feedsAdapter.setList(list)
    if (scroll) {
        // A null index keeps the current page, and the jump is not animated.
        getViewModel().findLastVisibleIndex()?.let { binding.viewPager.setCurrentItem(it, false) }
    }
    if (list.isNotEmpty() && !binding.actionLayout.isVisible) {
        binding.actionLayout.isVisible = true
    }
    // The guide starts only with two or more items, and only until getIsSwipeGuideDone reports
    // true.
    if (feedsAdapter.itemCount > 1) {
        val done = getIsSwipeGuideDone()
        if (!done) {
            onStartSwipeGuide()
        }
    }
}
