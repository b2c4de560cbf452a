// Stand-in for the Stream chat client's message DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a message as the server sends it, with the fields the message mapper reads.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamMessageDto(
    val id: String,
    val cid: String = "",
    val text: String = "",
    val type: String = "regular",
    val user: DownstreamUserDto,
    val quoted_message_id: String? = null,
    val quoted_message: DownstreamMessageDto? = null,
    val mentioned_users: List<DownstreamUserDto> = emptyList(),
    val reaction_counts: Map<String, Int>? = null,
    val i18n: Map<String, String>? = null,
    val shadowed: Boolean = false,
    val silent: Boolean = false,
    val created_at: Date? = null,
    val updated_at: Date? = null,
    val deleted_at: Date? = null,
    val thread_participants: List<DownstreamUserDto>? = null,
    val pinned_by: DownstreamUserDto? = null,
    val poll: DownstreamPollDto? = null,
    val extraData: Map<String, Any> = emptyMap(),
)
