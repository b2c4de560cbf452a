package unnamed

/**
 * An analysis (a user's write-up on a profile) as a comment that can be replied to, edited as
 * plain text and pinned: a loaded ProfileAnalysis or an AnalysisDetailData, as the vote editor's
 * analyses list (MyAnalysisAdapter's AnalysisItem) holds both.
 */
interface ReplyableItem {
    /** What the list shows of it (the members that it has as a CommentItem). */
    fun id(): String?

    fun content(): String?

    fun timestamp(): Long

    fun profileId(): String?

    /** How long the text is, for the length limits of editing. */
    fun characterCount(): Int

    fun editContent(newContent: String)

    fun updatePin(isPinned: Boolean) {
    }
}
