package unnamed

/**
 * What the instant chat guide shows: the other user's picture (blurred) on the left and the user's
 * own on the right; each a URL or, when there is none, a drawable id.
 */
data class InstantGuideState(val leftImage: Any, val rightImage: Any)
