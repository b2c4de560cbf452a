package unnamed

import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import java.util.Date

/** A row of the Stream chat offline store's `stream_chat_thread` table: a thread under its parent message. */
data class ThreadEntity(
    val parentMessageId: String,
    val cid: String,
    val createdByUserId: String,
    val activeParticipantCount: Int,
    val participantCount: Int,
    val threadParticipantIds: List<String>,
    val lastMessageAt: Date,
    val createdAt: Date,
    val updatedAt: Date,
    val deletedAt: Date?,
    val title: String,
    val read: List<ChannelUserReadEntity>,
    val latestReplyIds: List<String>,
)
