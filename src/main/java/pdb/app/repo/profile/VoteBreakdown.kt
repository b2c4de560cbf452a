/*
 * Holds vote tallies as a list of Breakdown entries, tagged with the system string.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VoteBreakdown(
    @field:SerializedName("breakdown") val breakdown: List<Breakdown>,
    @field:SerializedName("system") val system: String
)
