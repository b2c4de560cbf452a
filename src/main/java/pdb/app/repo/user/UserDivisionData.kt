/*
 * Pairs a code string with an optional DivisionType.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UserDivisionData(
    val code: String,
    val divisions: DivisionType?
)
