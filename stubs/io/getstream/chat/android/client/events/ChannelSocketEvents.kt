// Stand-in for socket events of the Stream chat client (io.getstream.chat.android.client.events),
// which no registry serves: the events of one channel that its channel-list event handlers
// (unnamed.ChatEventMapper and its subclasses) tell apart, holding the fields they read. They are
// the client's cid events (unnamed.StreamCidEvent); the stand-in client itself sends its own
// sealed ChatEvent.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import unnamed.HasChatChannel
import unnamed.StreamCidEvent
import java.util.Date

/** An event of the channel [eventCid]: its type, when it was made, the channel's last message time. */
abstract class StreamChannelSocketEvent(
    private val eventType: String,
    private val eventCreatedAt: Date,
    private val eventRawCreatedAt: String,
    private val eventCid: String,
    private val eventChannelLastMessageAt: Date?,
) : StreamCidEvent(null) {
    override fun getType(): String = eventType
    override fun getCreatedAt(): Date = eventCreatedAt
    override fun getRawCreatedAt(): String = eventRawCreatedAt
    override fun getCid(): String = eventCid
    override fun getChannelLastMessageAt(): Date? = eventChannelLastMessageAt
}

/** A new message in a channel. */
class MessageNewEvent(
    type: String, createdAt: Date, rawCreatedAt: String, cid: String, channelLastMessageAt: Date?,
    val message: Message,
) : StreamChannelSocketEvent(type, createdAt, rawCreatedAt, cid, channelLastMessageAt)

/** [member] joined the channel. */
class MemberAddedEvent(
    type: String, createdAt: Date, rawCreatedAt: String, cid: String, channelLastMessageAt: Date?,
    val member: Member,
) : StreamChannelSocketEvent(type, createdAt, rawCreatedAt, cid, channelLastMessageAt)

/** [member] left or was removed from the channel. */
class MemberRemovedEvent(
    type: String, createdAt: Date, rawCreatedAt: String, cid: String, channelLastMessageAt: Date?,
    val member: Member,
) : StreamChannelSocketEvent(type, createdAt, rawCreatedAt, cid, channelLastMessageAt)

/** [member]'s membership of the channel changed. */
class MemberUpdatedEvent(
    type: String, createdAt: Date, rawCreatedAt: String, cid: String, channelLastMessageAt: Date?,
    val member: Member,
) : StreamChannelSocketEvent(type, createdAt, rawCreatedAt, cid, channelLastMessageAt)

/** A channel event after which a channel list drops the channel (the mappers' CidChannelEvent). */
class CidChannelEvent(
    type: String, createdAt: Date, rawCreatedAt: String, cid: String, channelLastMessageAt: Date?,
) : StreamChannelSocketEvent(type, createdAt, rawCreatedAt, cid, channelLastMessageAt)

/** The signed-in user hid [hiddenChannel]. */
class ChannelHiddenEvent(
    type: String, createdAt: Date, rawCreatedAt: String, cid: String, channelLastMessageAt: Date?,
    private val hiddenChannel: Channel,
) : StreamChannelSocketEvent(type, createdAt, rawCreatedAt, cid, channelLastMessageAt), HasChatChannel {
    override fun getChannel(): Channel = hiddenChannel
}
