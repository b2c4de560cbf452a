package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.pullrefresh.pullRefresh
import androidx.compose.material3.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref
import pdb.app.user.irl.SortMode

/**
 * The nearby page: [NearbyBoxContent] (the users' grid, the location ask, the load states and the
 * unlock button) under a pull to refresh. [sortMode] REQUIRE_LOCATION shows the location ask;
 * reaching the grid's end loads the next page ([onLocationAgain]); the empty state's action is
 * [onEmptyResultAction]; retry and pull refresh call [onRefresh].
 */
@Composable
fun nearbyScreen(
    enableRefresh: Boolean,
    users: List<NearbyStateHolder>,
    loadState: LoadState,
    sortMode: SortMode,
    likedUserIds: Set<String>,
    startingChatIds: Set<String>,
    refreshing: Boolean,
    descriptionLink: String?,
    myProfile: UserHolder?,
    blurred: Boolean,
    blurredJumpLink: String?,
    onLocationAction: () -> Unit,
    onLocationAgain: () -> Unit,
    onEmptyResultAction: () -> Unit,
    onLike: (String) -> Unit,
    onChat: (String) -> Unit,
    onRefresh: () -> Unit,
) {
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
    val gridState = rememberLazyGridState()
    // Reaching the end of blurred results offers the subscription.
    val premiumPrompt = remember { Ref.BooleanRef().apply { element = true } }
    BoxWithConstraints(Modifier.fillMaxSize().pullRefresh(pullRefreshState, enableRefresh)) {
        NearbyBoxContent(
            lazyGridState = gridState,
            isLoggedIn = users.isEmpty(),
            jumpUrl = descriptionLink.orEmpty(),
            items = users,
            myProfile = myProfile,
            likedUserIds = likedUserIds,
            startChatIds = startingChatIds,
            isBlur = blurred,
            onRequestSendLike = onLike,
            onRequestToChat = onChat,
            blurredJumpUrl = blurredJumpLink.orEmpty(),
            loadState = loadState,
            onLoadMore = onEmptyResultAction,
            onRefresh = onRefresh,
            locationPermissionState = sortMode,
            onRequestLocation = onLocationAction,
            hasNoMore = refreshing,
            pullRefreshState = pullRefreshState,
            onPullRefresh = onLocationAgain,
            loadedCount = users.size,
            isPremiumFlag = premiumPrompt,
        ).invoke(this)
    }
}
