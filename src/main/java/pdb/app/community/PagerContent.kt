/*
 * Renders one of four feed pages chosen by pager index. Each page is a FeedPager bound to a
 * different presenter from the owner's view model and to its own cache tag. Every page takes its
 * loading flag from the owner's refresh LiveData and writes its scrolling state into the owner's
 * menuOpenData, so the owner sees both for whichever page is shown. Indexes outside 0 to 3 draw
 * nothing.
 */
package pdb.app.community

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import unnamed.FeedPager

/**
 * acceptableFeeds is handed unchanged to every page as its empty-comment prompts.
 */
class PagerContent(
    private val owner: HomeCommunityTabCompose,
    private val acceptableFeeds: Array<String>,
) {
    @Composable
    fun PagerScope.renderPage(index: Int) {
        // Index 0 maps to the feed presenter with "boardFeed", 1 to community with "trendingFeed",
        // 2 to activity with "followFeed", and 3 to board with "localFeed".
        when (index) {
            // isLoading is true only when the refresh LiveData holds true. A null value before the
            // first emission counts as not loading.
            0 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                presenter = owner.viewModel.getFeedPresenter(),
                emptyCommentPrompts = acceptableFeeds,
                viewModel = owner.viewModel,
                isLoading = owner.refreshData.observeAsState().value == true,
                isScrolling = { owner.menuOpenData.value = it },
                updateContentState = {
                },
                cacheTag = "boardFeed",
            )

            1 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                presenter = owner.viewModel.getCommunityPresenter(),
                emptyCommentPrompts = acceptableFeeds,
                viewModel = owner.viewModel,
                isLoading = owner.refreshData.observeAsState().value == true,
                isScrolling = { owner.menuOpenData.value = it },
                updateContentState = {
                },
                cacheTag = "trendingFeed",
            )

            2 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                presenter = owner.viewModel.getActivityPresenter(),
                emptyCommentPrompts = acceptableFeeds,
                viewModel = owner.viewModel,
                isLoading = owner.refreshData.observeAsState().value == true,
                isScrolling = { owner.menuOpenData.value = it },
                updateContentState = {

                },
                cacheTag = "followFeed",
            )

            3 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                presenter = owner.viewModel.getBoardPresenter(),
                emptyCommentPrompts = acceptableFeeds,
                viewModel = owner.viewModel,
                isLoading = owner.refreshData.observeAsState().value == true,
                isScrolling = { owner.menuOpenData.value = it },
                updateContentState = {

                },
                cacheTag = "localFeed",
            )
        }
    }
}
