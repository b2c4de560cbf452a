package pdb.app.repo.community

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Kept for JSON mapping; all three counts are non-null and must appear in the payload.
 */
@Keep
data class LikeData(
    @JsonKey("currentVote")
    val currentVote: Int,
    @JsonKey("dislikeCount")
    val dislikeCount: Int,
    @JsonKey("likeCount")
    val likeCount: Int
)
