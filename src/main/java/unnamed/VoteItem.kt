package unnamed

import pdb.app.repo.Personality

/** One typing a profile was voted, e.g. "INTJ" in "Four Letter", as the vote card shows it. */
data class VoteItem(val system: String, val personality: String)

/** The profile's voted typings with a type, in the server's order. */
fun List<Personality>?.toVoteItems(): List<VoteItem> =
    orEmpty().filter { it.personality.isNotEmpty() }.map { VoteItem(it.system, it.personality) }
