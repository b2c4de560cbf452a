package unnamed

/** What kind of chat a chat screen opens, as the caller knows it before the channel loads. */
enum class ProviderChatType {
    FRIEND,
    REQUEST,
    EXPIRED,
    GROUP,
    INSTANT,
}
