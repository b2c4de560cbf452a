/*
 * Totals and an optional user list; both diff fields default to null.
 */
package pdb.app.repo.award

import androidx.annotation.Keep

@Keep
data class AwardSummaryUserList(
    val total: Int,
    val userCount: Int,
    val users: List<AwardUser>?,
    val awardToTopDiff: Double? = null,
    val rankingAwardToTopDiff: Double? = null
)
