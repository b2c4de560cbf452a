package unnamed

/**
 * A comment being replied to or edited from a post's comment list: the comment, its position in
 * the list (negative for the screen's own source comment) and where sending the reply stands.
 */
data class ReplyState(
    val comment: CommentItem,
    val position: Int = -1,
    val loadState: LoadState = LoadState.NONE,
)
