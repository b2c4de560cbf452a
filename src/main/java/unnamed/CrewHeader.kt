package unnamed

/** The row that heads a crew's profiles in a list grouped by crew. */
data class CrewHeader(val name: String) : ListItem
