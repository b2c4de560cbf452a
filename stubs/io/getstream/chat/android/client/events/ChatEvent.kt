// Stand-in for the Stream chat client's events (io.getstream.chat.android.client.events), which no
// registry serves: what the in-memory client tells a channel's subscribers when that channel changes.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date

sealed class ChatEvent {
    abstract val cid: String
    val createdAt: Date = Date()
}

data class NewMessageEvent(override val cid: String, val message: Message, val user: User) : ChatEvent()

data class MessageUpdatedEvent(override val cid: String, val message: Message, val user: User) : ChatEvent()

data class MessageDeletedEvent(override val cid: String, val message: Message) : ChatEvent()

data class ChannelUpdatedEvent(override val cid: String, val channel: Channel) : ChatEvent()

data class ChannelDeletedEvent(override val cid: String, val channel: Channel) : ChatEvent()

data class ChannelUserBannedEvent(override val cid: String, val user: User) : ChatEvent()

data class ChannelUserUnbannedEvent(override val cid: String, val user: User) : ChatEvent()
