package unnamed

/** Posted on the EventBus when an analysis of a profile was edited: its new text and functions. */
data class AnalysisEditEvent(
    val productId: String,
    val commentId: String,
    val comment: String,
    val data: CommentEditData,
)
