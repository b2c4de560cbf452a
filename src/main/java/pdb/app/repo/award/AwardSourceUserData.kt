/*
 * One cursor-paged list of award users plus the current user's entry; both diff fields default to
 * null.
 */
package pdb.app.repo.award

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

@Keep
data class AwardSourceUserData(
    val cursor: Cursor?,
    val results: List<AwardUser>?,
    val currentUser: AwardUser?,
    val awardToTopDiff: Double? = null,
    val rankingAwardToTopDiff: Double? = null
)
