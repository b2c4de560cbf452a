package unnamed

/** The about page's moments card: how many of the user's latest moments there are. */
data class MomentsCard(val count: Int = 0)
