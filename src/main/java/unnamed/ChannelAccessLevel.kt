package unnamed

/** What the user may do with a chat request: open it, accept it, or skip the line with a super chat. */
enum class ChannelAccessLevel {
    Open,
    Accept,
    Super,
}
