package unnamed

/**
 * An analysis (a user's write-up on a profile) as a comment that can be replied to, edited as
 * plain text and pinned.
 */
interface ReplyableItem {
    /** How long the text is, for the length limits of editing. */
    fun characterCount(): Int

    fun editContent(newContent: String)

    fun updatePin(isPinned: Boolean) {
    }
}
