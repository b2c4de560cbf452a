package unnamed

/** What the user can do to a chat from the chat list. */
enum class ChannelModAction {
    Mute,
    UnMute,
    Delete,
}
