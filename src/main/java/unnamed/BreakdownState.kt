/*
 * Immutable UI state holding a title, cover, groups, expanded cells and a vote-guide flag.
 */
package unnamed

data class BreakdownState(
    val coverModel: Any?,
    val title: String,
    val countLetter: List<String> = emptyList(),
    val breakdownGroups: List<BreakdownGroup> = emptyList(),
    val expendCell: Set<Any> = emptySet(),
    val showVoteGuide: Boolean = false,
)
