// Stand-in for the Stream chat client's user DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a user as the server sends it, with the fields the user mapper reads.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamUserDto(
    val id: String,
    val name: String? = null,
    val image: String? = null,
    val role: String = "",
    val language: String? = null,
    val online: Boolean = false,
    val banned: Boolean = false,
    val last_active: Date? = null,
    val created_at: Date? = null,
    val updated_at: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
)
