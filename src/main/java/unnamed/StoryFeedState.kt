package unnamed

import unnamed.LoadState as LoadState3

/**
 * Defaults mean nothing is loading yet and no overlay is shown.
 */
data class StoryFeedState(
    val loadState: LoadState3 = LoadState3.NONE,
    val showOverlay: Boolean = false,
    /** Whether the feed stands at its end (the last person, or past it). */
    val end: Boolean = false,
    /** How far the feed's list is asked to scroll (ListAutoScrollCoroutine); 0 asks for no scroll. */
    val scrollAmount: Int = 0,
)
