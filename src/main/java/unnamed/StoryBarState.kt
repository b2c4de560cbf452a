package unnamed

/** The connect tab's top bar over the stories: scrolled up or not, and whose story is showing. */
data class StoryBarState(
    val scrolledUp: Boolean = false,
    val imageUrl: String? = null,
    val name: String? = null,
    val uid: String? = null,
)
