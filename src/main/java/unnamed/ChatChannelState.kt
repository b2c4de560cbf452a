package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.TypingEvent
import io.getstream.chat.android.state.ChannelState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserContext

/** The open chat's channel as the chat screen reads it: its messages, members, typing and mute. */
class ChatChannelState(val state: ChannelState) {
    val cid: String
        get() = state.cid

    /** The channel's id (the part of the cid after the type). */
    val channelId: String
        get() = cid.substringAfter(':')

    fun channelId(): String = channelId

    /** The channel's type (the part of the cid before the id). */
    fun channelType(): String = cid.substringBefore(':')

    val messages: StateFlow<List<Message>>
        get() = state.messages

    val muted: Boolean
        get() = state.muted.value

    fun channel(): Channel? = state.toChannel()

    /** The other member of a one-to-one chat. */
    fun userId(): String? =
        channel()?.members?.map { it.user.id }?.firstOrNull { !UserContext.isCurrentUser(it) }

    /** The group this channel is the chat of, for a group chat. */
    fun groupId(): String? = channel()?.let { ChannelData(it).getGroupChatId() }

    fun typingEvents(): Flow<TypingEvent> = state.typing
}
