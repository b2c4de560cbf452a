package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.distinctUntilChanged
import pdb.app.common.UserContext
import pdb.app.community.FeedRow
import pdb.app.community.HomeCommunityViewModel
import pdb.app.compose.LoadMoreEffect
import pdb.app.repo.community.CommunityPost

/**
 * A feed page of the community tab: the posts of [presenter], loaded when first shown and paged
 * as the list nears its end. A post without comments shows one of [emptyCommentPrompts]; posts
 * opened from here carry [cacheTag]. While [isLoading] (a double tap on the tab) the list goes
 * back to its top. [isScrolling] hears when a scroll starts and stops, [updateContentState]
 * whether the list can still scroll up.
 */
@Composable
fun FeedPager(
    modifier: Modifier,
    presenter: FeedLoader,
    emptyCommentPrompts: Array<String>,
    viewModel: HomeCommunityViewModel,
    isLoading: Boolean,
    isScrolling: (Boolean) -> Unit,
    updateContentState: (Boolean) -> Unit,
    cacheTag: String,
) {
    val load = { presenter.reload(viewModel.viewModelScope, UserContext.currentUserId(), false) }
    LaunchedEffect(presenter) {
        if (presenter.uiStateFlow.value.result.isNullOrEmpty()) load()
    }
    val items = presenter.uiStateFlow.collectAsState().value.result.orEmpty()
    val listState = rememberLazyListState()
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.distinctUntilChanged().collect { isScrolling(it) }
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.canScrollBackward }.distinctUntilChanged().collect { updateContentState(it) }
    }
    LaunchedEffect(isLoading) {
        if (isLoading) listState.animateScrollToItem(0)
    }
    LazyColumn(modifier, state = listState) {
        itemsIndexed(items) { index, item ->
            if (item is CommunityPost) {
                FeedRow(item, emptyCommentPrompts.getOrNull(index % emptyCommentPrompts.size.coerceAtLeast(1)), cacheTag)
            }
        }
    }
    LoadMoreEffect(listState, onLoadMore = load)
}
