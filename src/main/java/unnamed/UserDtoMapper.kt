package unnamed

import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto
import io.getstream.chat.android.models.User

/** Maps the server's user DTO to the client's User; a missing name, image or language becomes "". */
object UserDtoMapper {
    /** [currentUserId] is the signed-in user's id; none of the fields User holds depends on it. */
    @JvmStatic
    fun toUser(dto: DownstreamUserDto, currentUserId: String?): User = User(
        id = dto.id,
        name = dto.name.orEmpty(),
        image = dto.image.orEmpty(),
        role = dto.role,
        online = dto.online,
        banned = dto.banned,
        lastActive = dto.last_active,
        createdAt = dto.created_at,
        updatedAt = dto.updated_at,
        extraData = dto.extraData,
        language = dto.language.orEmpty(),
    )
}
