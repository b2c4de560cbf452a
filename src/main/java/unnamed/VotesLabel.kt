package unnamed

// Vote labels and whether the vote count is shown.

data class VotesLabel(
    val label: List<Any?> = emptyList(),
    val showVotes: Boolean = false,
)
