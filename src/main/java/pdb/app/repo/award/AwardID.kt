/*
 * Gson-shaped wrapper carrying one award id as awardID.
 */
package pdb.app.repo.award

import androidx.annotation.Keep

@Keep
data class AwardID(
    val awardID: String
)
