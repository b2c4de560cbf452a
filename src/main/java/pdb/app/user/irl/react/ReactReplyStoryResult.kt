package pdb.app.user.irl.react

/** The reply the story reply screen returns: a like or a super like, with the typed reply if any. */
data class ReactReplyStoryResult(
    val id: String,
    val storyId: String,
    val content: String?,
    val isSuperLike: Boolean,
)
