/*
 * Adapts a Gson-parsed vote entry to the PDBPageVote interface. User properties are read from the
 * Author, while the time and the chosen personality come from the private Vote.
 */
package pdb.app.repo.pdbpage

import androidx.annotation.Keep
import pdb.app.repo.analysis.Author
import unnamed.IdGenerator
import com.google.gson.annotations.SerializedName
import unnamed.PDBPageVote

@Keep
data class PDBPageVoteRecord(
    @SerializedName("user")
    val user: Author,
    @SerializedName("vote")
    private val vote: Vote
) : PDBPageVote {
    // Local identifier, not part of the serialized data
    override val id: String = IdGenerator.newId()

    /**
     * The timestamp is the vote's own createDate, not a date taken from the user.
     */
    override val timestamp: Long
        get() = vote.createDate
    override val userId: String
        get() = user.id
    override val username: String
        get() = user.username
    override val mbti: String?
        get() = user.personalities()
    override val bio: String
        get() = user.bio()
    override val userCover: String?
        get() = user.coverUrl()
    /**
     * Wraps the one personality in a list, so a Vote with personality X yields [X].
     */
    override val votes: List<String>
        get() = listOf(vote.personality)
}
