// Stand-in for the Stream chat client's channel-type settings DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): the settings the server sends with a channel, as the config mapper reads them.
package io.getstream.chat.android.client.api2.model.dto

data class ConfigDto(
    val name: String = "",
    val typing_events: Boolean = true,
    val read_events: Boolean = true,
    val reactions: Boolean = true,
    val replies: Boolean = true,
    val mutes: Boolean = true,
    val max_message_length: Int = 5000,
)
