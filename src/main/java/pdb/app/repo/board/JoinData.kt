package pdb.app.repo.board

import androidx.annotation.Keep

import unnamed.JsonName

/**
 * When true, the join is pending approval rather than done.
 */
@Keep
data class JoinData(
    @field:JsonName("needApprove") val needApprove: Boolean,
)
