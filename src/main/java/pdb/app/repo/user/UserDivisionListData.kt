/*
 * Holds an optional list of Division entries and an optional display string.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UserDivisionListData(
    val divisions: List<Division>?,
    val displayDivision: String?
)
