package pdb.app.repo.profile

import androidx.annotation.Keep

import unnamed.JsonName

/**
 * Kept for reflection-based parsing; system arrives alongside the breakdown list.
 */
@Keep
data class VoteBreakdown(
    @field:JsonName("breakdown") val breakdown: List<Breakdown>,
    @field:JsonName("system") val system: String
)
