/*
 * Hosts a tab's list content as a lazy-list item and wires its two callbacks to shared state. The
 * first stores a reported height into searchHeight. The second scrolls the list to the index it is
 * given.
 */
package pdb.app.inbox.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ChannelsResult

class ChatListItem {

    @Composable
    fun LazyItemScope.chatListItem(
        tab: HomeChatsV2Tab,
        channels: ChannelsResult,
        onChannelEvent: (Any) -> Unit,
        coroutineScope: CoroutineScope,
        lazyListState: LazyListState,
        searchHeight: MutableIntState,
    ) {
        tab.ListSuccessContent(
            channels,
            onChannelEvent,
            {
                searchHeight.intValue = it.height
            },
            {
                // scrollToItem suspends, so it runs in the supplied coroutine scope rather than
                // inside the callback itself.
                coroutineScope.launch {
                    lazyListState.scrollToItem(it)
                }
            },
        )
    }

}
