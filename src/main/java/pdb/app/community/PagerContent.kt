package pdb.app.community

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier

class PagerContent(
    private val owner: HomeCommunityTabCompose,
    private val acceptableFeeds: Array<String>,
) {
    @Composable
    fun PagerScope.renderPage(index: Int) {
        // Only indices 0 to 3 draw a feed; any other index renders an empty page.
        when (index) {
            // The four branches differ only in presenter and routerCat; keep each pair together
            // when reordering tabs.
            0 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                pagerContentWithFocus = owner.viewModel.feedPresenter(),
                acceptableFeeds = acceptableFeeds,
                viewModel = owner.viewModel,
                onRefresh = owner.refreshData.observeAsState().value == true,
                onOpenMenu = { owner.menuOpenData.value = it },
                toggleFollowTopics = {
                },
                routerCat = "boardFeed",
            )

            1 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                pagerContentWithFocus = owner.viewModel.communityPresenter(),
                acceptableFeeds = acceptableFeeds,
                viewModel = owner.viewModel,
                onRefresh = owner.refreshData.observeAsState().value == true,
                onOpenMenu = { owner.menuOpenData.value = it },
                toggleFollowTopics = {
                },
                routerCat = "trendingFeed",
            )

            2 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                pagerContentWithFocus = owner.viewModel.activityPresenter(),
                acceptableFeeds = acceptableFeeds,
                viewModel = owner.viewModel,
                onRefresh = owner.refreshData.observeAsState().value == true,
                onOpenMenu = { owner.menuOpenData.value = it },
                toggleFollowTopics = {

                },
                routerCat = "followFeed",
            )

            // The last page pairs the board presenter with the localFeed route, unlike page 0,
            // which uses the feed presenter with boardFeed.
            3 -> FeedPager(
                modifier = Modifier.fillMaxSize(),
                pagerContentWithFocus = owner.viewModel.boardPresenter(),
                acceptableFeeds = acceptableFeeds,
                viewModel = owner.viewModel,
                onRefresh = owner.refreshData.observeAsState().value == true,
                onOpenMenu = { owner.menuOpenData.value = it },
                toggleFollowTopics = {

                },
                routerCat = "localFeed",
            )
        }
    }
}
