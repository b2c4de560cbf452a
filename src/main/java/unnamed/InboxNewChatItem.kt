package unnamed

/**
 * A row of the inbox's new-chats strip: a new chat request, or one of the fixed entries (contacts,
 * bubbling, the bubbling hint). Rows match by [id].
 */
sealed class InboxNewChatItem(val id: String) {
    /** A chat request from [userId], shown with their cover and name. */
    data class Request(val userId: String, val name: String, val coverUrl: String?, val online: Boolean) :
        InboxNewChatItem(userId)

    object Contacts : InboxNewChatItem("contacts")

    object Bubbling : InboxNewChatItem("bubbling")

    object BubblingHint : InboxNewChatItem("bubbling_hint")
}
