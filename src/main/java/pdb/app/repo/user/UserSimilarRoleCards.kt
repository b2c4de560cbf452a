/*
 * Pairs an optional list of role cards with an optional similar-roles link, and either may be
 * null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UserSimilarRoleCards(
    val cards: List<RoleCard>?,
    val similarRolesLink: String?
)
