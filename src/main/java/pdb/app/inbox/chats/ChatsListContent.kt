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
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import pdb.app.base.ui.UiEvent
import pdb.app.compose.ListLoad
import unnamed.ChannelsResult
import unnamed.LoadState

// Content of the chats screen's BoxWithConstraints: pull-to-refresh list of channels and messages.
class ChatsListContent(
    private val refreshing: Boolean,
    private val onRefresh: () -> Unit,
    private val tab: HomeChatsV2Tab,
    private val context: Context,
) {

    /**
     * The search header and the offer measure themselves into their height states, so a height
     * change recomposes this block and recomputes availableHeight for the footer.
     */
    val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        val pullState = rememberPullRefreshState(refreshing, onRefresh)
        val chats: ChannelsResult? = tab.chatsList.observeAsState().value
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val searchHeaderHeight = remember { mutableIntStateOf(0) }
        val offerHeight = remember { mutableIntStateOf(0) }
        val searchActive = remember { mutableStateOf(false) }
        val density = LocalDensity.current
        // Height left for the list once the header, search bar and offer are laid out
        val availableHeight = remember(maxHeight, searchHeaderHeight.intValue, offerHeight.intValue) {
            // maxHeight is in Dp while the measured heights are pixels, so it is converted
            // first; the result can go negative when the search bar and offer together
            // exceed the box.
            with(density) { maxHeight.toPx() } - searchHeaderHeight.intValue - offerHeight.intValue
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullState)
                .background(colorResource(R.color.content_bg)),
            state = listState,
        ) {
            // The contentType strings let LazyColumn reuse compositions only between rows of the
            // same kind.
            item(contentType = "SearchHeader") {
                with(SearchHeaderItem()) {
                    searchHeaderItem(context, tab, searchActive, coroutineScope, listState, searchHeaderHeight)
                }
            }
            item(contentType = "offer") {
                // Reads searchActive, which the search header sets, so the offer reacts when
                // search is opened or closed.
                FlashSaleSection(searchActive, tab, offerHeight)
            }
            // Items other than Channel and Message add no row, so a list holding only other kinds
            // shows just the three header rows and the footer.
            chats?.channelItems?.forEach { chatItem ->
                when (chatItem) {
                    is ChatListItem.ChatChannel -> item(contentType = "Channel") { ChannelItem(chatItem, tab) }
                    is ChatListItem.MessageItem -> item(contentType = "Message") { DirectChannelItem(chatItem) }
                    else -> Unit
                }
            }
            item(contentType = "Footer") {
                // The footer gets the leftover height and the possibly null result, so it can fill
                // the remaining space when the list is empty or still loading.
                EmptyFriendsState(chats, availableHeight)
            }
        }
        // Each request runs the chat loaders' next step and ends with it (the view model's own
        // collector reloads on reconnects). ListLoad asks on every composition that shows the list's
        // end, so a request while one is running is dropped, and the job is held outside the
        // snapshot state: writing it there recomposed the list, which asked again, without end.
        val loadJob = remember { arrayOfNulls<Job>(1) }
        val loadMore = {
            if (loadJob[0]?.isActive != true) {
                loadJob[0] = tab.launchOnView {
                    tab.inboxChatsViewModel.loadChats(tab.viewLifecycleOwner).first { (it as? UiEvent)?.loadState != LoadState.LOADING }
                }
            }
        }
        // The first page loads as the list shows, the next ones as it is scrolled to its end.
        LaunchedEffect(Unit) { loadMore() }
        ListLoad(listState, onRequestLoadMore = loadMore)
        PullRefreshIndicator(
            refreshing,
            pullState,
            Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(R.color.pbdgreen_04),
        )
    }
}
