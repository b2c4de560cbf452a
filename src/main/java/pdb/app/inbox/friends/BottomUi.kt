package pdb.app.inbox.friends

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

/**
 * The foot of the received list ([FriendReceivedPager]): as the last shown row moves, a list
 * with fewer than five rows past it ([NearEndDisposableEffect]) asks for its next page through
 * [onLoadMore], unless [isLoading] tells that a load is running.
 */
@Composable
internal fun bottomUi(scope: BoxWithConstraintsScope, listState: LazyListState, isLoading: () -> Boolean, onRefresh: () -> Unit, onLoadMore: () -> Unit) {
    val scrollIndex = remember { mutableIntStateOf(-1) }
    val last by remember(listState) { derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 } }
    DisposableEffect(last) {
        scrollIndex.intValue = last
        NearEndDisposableEffect(listState, { if (!isLoading()) onLoadMore() }, scrollIndex)
    }
}
