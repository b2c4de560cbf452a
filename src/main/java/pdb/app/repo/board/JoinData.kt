/*
 * Carries the single needApprove flag returned in a join reply.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class JoinData(
    @field:SerializedName("needApprove") val needApprove: Boolean,
)
