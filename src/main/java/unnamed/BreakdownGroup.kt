package unnamed

/** One card of the vote breakdown: the typing systems shown together in it. */
data class BreakdownGroup(val items: List<VoteBreakdownCell>)
