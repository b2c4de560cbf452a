package unnamed

/** An update of the chat's message list: whether the user is a pro user (their messages show it). */
data class ChatViewState(
    val proFlag: Boolean? = null,
)
