package unnamed

/**
 * One personality's share of the votes in a typing system: ratio is its percentage of the system's
 * votes (one decimal), viewRatio its count relative to the leading personality's (0 to 1).
 */
data class BreakdownItem(
    val name: String,
    val count: Int,
    val ratio: Float,
    val viewRatio: Float,
)
