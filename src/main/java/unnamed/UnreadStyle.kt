package unnamed

/** How unread chats are marked in the chat tab's header. */
enum class UnreadStyle {
    Baseline,
    Bold,
    BoldHeart,
}
