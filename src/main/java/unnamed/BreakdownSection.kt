package unnamed

/**
 * The rows of the vote breakdown list (VoteBreakdownFragment, BreakdownAdapter): a section per
 * typing system, holding its header rows and the typings voted under each.
 */
class BreakdownSection(val name: String, val children: List<Any>) {
    var isExpanded = false
}

/** A system's header row: its name and vote count; [isClose] when the lead is within a third. */
interface BreakdownHeaderItem {
    var isExpanded: Boolean
    var isLastInSection: Boolean
    val count: Int
    val name: String
    val isHighlighted: Boolean
    val isClose: Boolean
}

/** A typing's row: its name, vote count and bar length (0 to 1, relative to the leading typing). */
interface VoteProgressItem {
    val name: String
    val count: Int
    val progress: Float
}
