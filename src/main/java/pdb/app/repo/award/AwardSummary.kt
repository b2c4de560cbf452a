/*
 * Pairs a possibly null award list with a point total.
 */
package pdb.app.repo.award

import androidx.annotation.Keep

@Keep
data class AwardSummary(
    val awards: List<Award>?,
    val points: Int
)
