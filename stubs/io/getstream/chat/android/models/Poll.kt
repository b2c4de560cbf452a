// Stand-in for the Stream chat client's poll model (io.getstream.chat.android.models.Poll), which no
// registry serves: the poll a poll event carries, held and compared as a whole, and its votes (whose
// users a message's users include), with the fields the poll mapper fills.
package io.getstream.chat.android.models

import java.util.Date

class Poll(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val options: List<Option> = emptyList(),
    val votingVisibility: VotingVisibility = VotingVisibility.PUBLIC,
    val enforceUniqueVote: Boolean = false,
    val maxVotesAllowed: Int = 1,
    val allowUserSuggestedOptions: Boolean = false,
    val allowAnswers: Boolean = false,
    /** Vote counts keyed by option id. */
    val voteCountsByOption: Map<String, Int> = emptyMap(),
    val votes: List<Vote> = emptyList(),
    /** The current user's votes. */
    val ownVotes: List<Vote> = emptyList(),
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val closed: Boolean = false,
    val answers: List<Answer> = emptyList(),
) {
    /** A poll known only by its votes. */
    constructor(votes: List<Vote>) : this(id = "", votes = votes)
}

/** A vote in a poll: who cast it (null for an anonymous poll). */
data class Vote(
    val id: String = "",
    val pollId: String = "",
    val optionId: String? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val user: User? = null,
) {
    /** A vote known only by who cast it. */
    constructor(user: User?) : this("", "", null, null, null, user)
}

/** A choice a poll offers. */
data class Option(val id: String, val text: String)

/** A free-text answer to a poll that allows answers. */
data class Answer(
    val id: String,
    val pollId: String,
    val text: String,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val user: User? = null,
)

/** Whether a poll's voters are shown. */
enum class VotingVisibility {
    PUBLIC,
    ANONYMOUS,
}
