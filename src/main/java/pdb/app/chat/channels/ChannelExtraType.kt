package pdb.app.chat.channels

/** What a chat row marks beside the last message, with the mark it shows. */
enum class ChannelExtraType(val emoji: String) {
    /** An unread message mentions the user. */
    Mention("[@]"),
}
