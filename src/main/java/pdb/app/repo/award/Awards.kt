/*
 * Wraps an award list that, unlike AwardSummary's, cannot be null.
 */
package pdb.app.repo.award

import androidx.annotation.Keep

@Keep
data class Awards(
    val awards: List<Award>
)
