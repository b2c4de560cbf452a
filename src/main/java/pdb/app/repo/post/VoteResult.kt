/*
 * Holds the server's answer to a vote: the caller's current vote value and the updated like and
 * dislike totals.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VoteResult(
    @SerializedName("currentVote")
    val currentVote: Int,
    @SerializedName("dislikeCount")
    val dislikeCount: Int,
    @SerializedName("likeCount")
    val likeCount: Int,
)
