package unnamed

/** The chat banner asking the current user to confirm their birth year; it comes first. */
object BirthYearBanner : PriorityItem {
    override val priority: Int = 1
}
