// Stand-in for the Stream chat client's poll option DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a poll's choice as the server sends it.
package io.getstream.chat.android.client.api2.model.dto

data class DownstreamOptionDto(
    val id: String,
    val text: String,
)
