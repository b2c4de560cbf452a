package unnamed


/**
 * Defaults mean nothing is loading yet and no overlay is shown.
 */
data class StoryFeedState(
    val loadState: LoadState = LoadState.NONE,
    val showOverlay: Boolean = false,
    /** Whether the feed stands at its end (the last person, or past it). */
    val end: Boolean = false,
    /** How far the feed's list is asked to scroll (ListAutoScrollCoroutine); 0 asks for no scroll. */
    val scrollAmount: Int = 0,
)
