/*
 * Holds one Subcategory together with an optional subtitle and the profiles listed under it.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.Subcategory

@Keep
data class DiscoverSubcategoryData(
    val subcategory: Subcategory,
    val subTitle: String?,
    val profiles: List<Profile>,
)
