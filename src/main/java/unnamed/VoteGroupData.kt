/*
 * Holds a vote group and chooses which of its votes are shown. Expanded, the full list is shown;
 * collapsed, a shortened list is built once and cached. Equality and hashing cover id, votes and
 * the expanded flag.
 */
package unnamed

class VoteGroupData(
    override val id: String,
    override val votes: List<Vote2>,
    private var isExpended: Boolean = false
) : VoteGroup {
    override fun setExpanded(b: Boolean) {
        isExpended = b
    }

    override fun isExpanded(): Boolean = isExpended
    /**
     * Built on first collapsed access and never rebuilt; `votes` is read-only, so the cached list
     * stays valid.
     */
    private var votesCache: List<Vote2>? = null
    override fun getVisibleVotes(): List<Vote2> {
        return if (isExpanded()) {
            votes
        } else {
            if (votesCache == null) {
                // Each selected vote is shown and followed by at most three other votes.
                var remaining = 3
                // `remaining-- > 0` compares before it decrements. For [A,B,C,D,S,E] with S
                // selected: A, B and C are kept, D is dropped, S resets the count, E is kept,
                // giving [A,B,C,S,E].
                votesCache = votes.filter {
                    if (it is SelectedVote) {
                        remaining = 3
                        true
                    } else {
                        remaining-- > 0
                    }
                }
            }
            votesCache!!
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteGroupData) return false

        if (id != other.id) return false
        if (votes != other.votes) return false
        if (isExpended != other.isExpended) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + votes.hashCode()
        result = 31 * result + isExpended.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoteGroupData(id=$id, votes=$votes, isExpended=$isExpended)"
    }
}
