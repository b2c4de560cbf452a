package unnamed

/** A vote row of a [VoteGroup]. */
interface Vote2

/** A vote row the user picked; a collapsed group shows each one with the votes that follow it. */
interface SelectedVote : Vote2

/** A group of vote rows that shows a few of them while collapsed and all of them expanded. */
interface VoteGroup {
    val id: String
    val votes: List<Vote2>

    fun setExpanded(b: Boolean)

    fun isExpanded(): Boolean

    fun getVisibleVotes(): List<Vote2>
}
