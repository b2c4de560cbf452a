package unnamed

import io.getstream.chat.android.models.Channel

/** The inbox's chats as one state: the channels loaded, the ids of those marked aside, and how loading stands. */
data class InboxChannelsState(
    val channelIds: Set<String>,
    val channels: List<Channel>,
    val loadState: LoadState,
)
