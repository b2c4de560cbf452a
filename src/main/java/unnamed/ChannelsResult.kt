package unnamed

import pdb.app.chat.channels.ChatListItem

data class ChannelsResult(
    val channelItems: List<ChatListItem>,
    val loadState: LoadState = LoadState.LOADING,
    val showViewEvery: Boolean = channelItems.size > 3,
    val blurMessage: Boolean = false,
    val showRegion: Boolean = true,
    val showGender: Boolean = false,
    val newStyle: Boolean = false,
    val searchState: LoadState = LoadState.NONE,
    /** Whether the users' extra info (cover, region, shared interest) was merged into the chats. */
    val extraInfoApplied: Boolean = false,
)
