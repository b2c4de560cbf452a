/*
 * Names a division by id and name, with an optional nested DivisionType.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class Division(
    val id: String,
    val name: String,
    val divisions: DivisionType?
)
