package unnamed

/**
 * Posted when comments were added to or removed from a post ([targetId]): [commentCount] is the
 * change, which the lists add to the count they show (see CommunityPost.updateCommentCount).
 */
class CommentCountChangedEvent(private val targetId: String, private val commentCount: Int) : BoardEvent() {
    fun targetId(): String = targetId

    fun commentCount(): Int = commentCount
}
