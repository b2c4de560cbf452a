/*
 * Copies a channel type's settings from the server's snake_case DTO into the client's Config,
 * field for field; any Config parameters not passed here take their default values.
 */
package unnamed

import io.getstream.chat.android.client.api2.model.dto.ConfigDto
import io.getstream.chat.android.models.Config

/** Maps the server's channel-type settings to the client's Config. */
object ConfigDtoMapper {
    @JvmStatic
    fun toConfig(dto: ConfigDto): Config = Config(
        name = dto.name,
        typingEventsEnabled = dto.typing_events,
        readEventsEnabled = dto.read_events,
        reactionsEnabled = dto.reactions,
        repliesEnabled = dto.replies,
        mutesEnabled = dto.mutes,
        maxMessageLength = dto.max_message_length,
    )
}
