/*
 * Converts a downstream message DTO into a Message field by field, handing the same currentUserId
 * to each nested user, poll and quoted-message conversion.
 */
package unnamed

import io.getstream.chat.android.client.api2.model.dto.DownstreamMessageDto
import io.getstream.chat.android.models.Message

/** Maps the server's message DTO to the client's Message, its users, quoted message and poll too. */
object MessageDtoMapper {
    /**
     * A quoted message converts by calling toMessage again, one level per quote; null gives null
     * replyTo. Null reaction counts, i18n and thread participants become empty. Mentioned ids and
     * users come from one list, so they match by index.
     */
    @JvmStatic
    fun toMessage(dto: DownstreamMessageDto, currentUserId: String?): Message = Message(
        id = dto.id,
        cid = dto.cid,
        text = dto.text,
        type = dto.type,
        user = UserDtoMapper.toUser(dto.user, currentUserId),
        replyTo = dto.quoted_message?.let { toMessage(it, currentUserId) },
        replyMessageId = dto.quoted_message_id,
        mentionedUsersIds = dto.mentioned_users.map { it.id },
        mentionedUsers = dto.mentioned_users.map { UserDtoMapper.toUser(it, currentUserId) },
        reactionCounts = dto.reaction_counts.orEmpty(),
        i18n = dto.i18n.orEmpty(),
        shadowed = dto.shadowed,
        silent = dto.silent,
        createdAt = dto.created_at,
        updatedAt = dto.updated_at,
        deletedAt = dto.deleted_at,
        threadParticipants = dto.thread_participants.orEmpty().map { UserDtoMapper.toUser(it, currentUserId) },
        pinnedBy = dto.pinned_by?.let { UserDtoMapper.toUser(it, currentUserId) },
        poll = dto.poll?.let { PollDtoMapper.toPoll(it, currentUserId) },
        extraData = dto.extraData,
    )
}
