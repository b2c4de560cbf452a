package pdb.app.repo.board

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * When true, the join is pending approval rather than done.
 */
@Keep
data class JoinData(
    @field:JsonName("needApprove") val needApprove: Boolean,
)
