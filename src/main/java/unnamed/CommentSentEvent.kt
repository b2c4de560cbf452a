package unnamed

/** Posted on [EventBus] once a reply to a post was sent from the post's page ([position] -1: to the post itself). */
data class CommentSentEvent(val boardId: String?, val postId: String?, val position: Int)
