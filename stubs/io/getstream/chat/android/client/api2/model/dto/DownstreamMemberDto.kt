// Stand-in for the Stream chat client's channel member DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a member as the server sends it, with the fields the member mapper reads.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamMemberDto(
    val user: DownstreamUserDto,
    val created_at: Date? = null,
    val channel_role: String? = null,
    val banned: Boolean = false,
)
