package unnamed

/** The title row above a list of recommended categories. */
data class CategoryHeader(val title: String)
