// Stand-in for the Stream chat client's channel DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a channel as the server sends it, with the fields the channel mapper reads.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamChannelDto(
    val id: String,
    val type: String,
    val name: String? = null,
    val image: String? = null,
    val watcher_count: Int = 0,
    val frozen: Boolean = false,
    val last_message_at: Date? = null,
    val created_at: Date? = null,
    val deleted_at: Date? = null,
    val updated_at: Date? = null,
    val member_count: Int = 0,
    val messages: List<DownstreamMessageDto> = emptyList(),
    val members: List<DownstreamMemberDto> = emptyList(),
    val watchers: List<DownstreamUserDto> = emptyList(),
    val read: List<DownstreamChannelUserRead> = emptyList(),
    val config: ConfigDto = ConfigDto(),
    val created_by: DownstreamUserDto? = null,
    val team: String = "",
    val cooldown: Int = 0,
    val pinned_messages: List<DownstreamMessageDto> = emptyList(),
    val own_capabilities: List<String> = emptyList(),
    val membership: DownstreamMemberDto? = null,
    val extraData: Map<String, Any> = emptyMap(),
)
