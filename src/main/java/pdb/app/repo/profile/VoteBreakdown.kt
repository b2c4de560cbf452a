package pdb.app.repo.profile

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Kept for reflection-based parsing; system arrives alongside the breakdown list.
 */
@Keep
data class VoteBreakdown(
    @field:JsonName("breakdown") val breakdown: List<Breakdown>,
    @field:JsonName("system") val system: String
)
