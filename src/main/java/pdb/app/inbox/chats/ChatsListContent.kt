package pdb.app.inbox.chats

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pullrefresh.PullRefreshIndicator
import androidx.compose.material3.pullrefresh.pullRefresh
import androidx.compose.material3.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import pdb.app.base.R
import pdb.app.chat.channels.ChatListItem
import pdb.app.compose.ListLoad
import unnamed.ChannelsResult
import unnamed.ChatsActions

// Content of the chats screen's BoxWithConstraints: pull-to-refresh list of channels and messages.
class ChatsListContent(
    private val refreshing: Boolean,
    private val onRefresh: () -> Unit,
    private val tab: HomeChatsV2Tab,
    private val actions: ChatsActions,
    private val onItemClick: Function1<*, Unit>,
    private val context: Context,
) {

    /**
     * Each header measures itself and reports back through onHeightChanged, so a height change
     * recomposes this block and recomputes availableHeight for the footer.
     */
    val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        val pullState = rememberPullRefreshState(refreshing, onRefresh)
        val chats: ChannelsResult? = tab.chatsState.observeAsState().value
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        var headerHeight by remember { mutableIntStateOf(0) }
        var searchHeaderHeight by remember { mutableIntStateOf(0) }
        var offerHeight by remember { mutableIntStateOf(0) }
        var searchActive by remember { mutableStateOf(false) }
        val density = LocalDensity.current
        // Height left for the list once the header, search bar and offer are laid out
        val availableHeight = remember(maxHeight, headerHeight, searchHeaderHeight, offerHeight) {
            // maxHeight is in Dp while the three measured heights are pixels, so it is converted
            // first; the result can go negative when the header, search bar and offer together
            // exceed the box.
            with(density) { maxHeight.toPx() } - headerHeight - searchHeaderHeight - offerHeight
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullState)
                .background(colorResource(R.color.content_bg)),
            state = listState,
        ) {
            item {
                ChatsListHeader(tab, actions, onItemClick, coroutineScope, listState, onHeightChanged = { headerHeight = it })
            }
            // The contentType strings let LazyColumn reuse compositions only between rows of the
            // same kind.
            item(contentType = "SearchHeader") {
                ChatsSearchHeader(
                    context,
                    tab,
                    searchActive,
                    onSearchActiveChange = { searchActive = it },
                    coroutineScope,
                    listState,
                    onHeightChanged = { searchHeaderHeight = it },
                )
            }
            item(contentType = "offer") {
                // Reads searchActive, which the search header sets, so the offer reacts when
                // search is opened or closed.
                ChatsOfferItem(searchActive, tab, onHeightChanged = { offerHeight = it })
            }
            // Items other than Channel and Message add no row, so a list holding only other kinds
            // shows just the three header rows and the footer.
            chats?.items?.forEach { chatItem ->
                when (chatItem) {
                    is ChatListItem.Channel -> item(contentType = "Channel") { ChannelItem(chatItem, tab) }
                    is ChatListItem.Message -> item(contentType = "Message") { MessageItem(chatItem) }
                    else -> Unit
                }
            }
            item(contentType = "Footer") {
                // The footer gets the leftover height and the possibly null result, so it can fill
                // the remaining space when the list is empty or still loading.
                ChatsListFooter(chats, availableHeight)
            }
        }
        ListLoad(listState, onLoadMore = { tab.viewModel.loadMore(tab.viewLifecycleOwner) })
        PullRefreshIndicator(
            refreshing,
            pullState,
            Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(R.color.pbdgreen_04),
        )
    }
}
