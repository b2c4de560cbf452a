/*
 * Groups a titled, identified set of roles with its user; the cards and the link may be null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UserSimilarRolesData(
    val cards: List<Role>?,
    val id: String,
    val title: String,
    val user: User,
    val similarRolesLink: String?,
)
