// Stand-in for the Stream chat client's read-state DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): how far a member has read a channel, as the server sends it.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamChannelUserRead(
    val user: DownstreamUserDto,
    val last_read: Date,
    val unread_messages: Int = 0,
    val last_read_message_id: String? = null,
)
