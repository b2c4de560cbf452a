package unnamed

/** The about page's hobbies card: the user's interest tags. */
data class HobbiesCard(val interests: List<String> = emptyList())
