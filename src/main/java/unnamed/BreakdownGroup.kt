package unnamed

/** One card of the vote breakdown: the typing systems shown together in it. */
data class BreakdownGroup(val items: List<VoteBreakdownCell>) {
    /** The list key: the systems' names, which stay the same when a cell is expanded. */
    val key: String get() = items.joinToString("|") { it.name }
}
