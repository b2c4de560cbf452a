package unnamed

/** A prompt the story editor offers: its text is written into the story as a label. */
interface PromptItem {
    val content: String
}

/** A prompt given as plain text (a caption the server suggests). */
data class TextPromptItem(override val content: String) : PromptItem
