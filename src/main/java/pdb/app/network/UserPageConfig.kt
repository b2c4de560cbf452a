/*
 * User page configuration: default host and guest bios, a chemistry link and visibility flag, and
 * optional relationship wording lists.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class UserPageConfig(
    val hostChemistryLink: String?,
    val hostDefaultBio: String?,
    val guestDefaultBio: String?,
    val showChemistry: Boolean = true,
    val relationshipWordings: List<RelationWording>? = null,
    val relationshipTypeWordings: List<RelationshipTypeWording>? = null
)
