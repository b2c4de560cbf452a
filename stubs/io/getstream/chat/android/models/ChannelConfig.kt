// Stand-in for the Stream chat client's channel settings (io.getstream.chat.android.models), which
// no registry serves: the settings a channel type carries, kept under the type's name.
package io.getstream.chat.android.models

/** A channel type's settings; the app reads none of them; the channel mapper fills these from the server's. */
class Config(
    val name: String = "",
    val typingEventsEnabled: Boolean = true,
    val readEventsEnabled: Boolean = true,
    val reactionsEnabled: Boolean = true,
    val repliesEnabled: Boolean = true,
    val mutesEnabled: Boolean = true,
    val maxMessageLength: Int = 5000,
)

/** The settings [config] of channels of type [type], as the offline store keeps them. */
data class ChannelConfig(val type: String, val config: Config)
