package unnamed

import io.getstream.chat.android.client.api2.model.dto.DownstreamMemberDto
import io.getstream.chat.android.models.Member

/** Maps the server's channel member DTO to the client's Member. */
object MemberDtoMapper {
    @JvmStatic
    fun toMember(dto: DownstreamMemberDto, currentUserId: String?): Member = Member(
        user = UserDtoMapper.toUser(dto.user, currentUserId),
        createdAt = dto.created_at,
        channelRole = dto.channel_role,
        banned = dto.banned,
    )
}
