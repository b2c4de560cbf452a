/*
 * Gson-mapped payload of a profile's related works, acting roles and related profiles, where any
 * list missing from the response stays null.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep

@Keep
data class RelatedProfileData(
  @com.google.gson.annotations.SerializedName("works") val works: List<Subcategory>?,
  @com.google.gson.annotations.SerializedName("acting") val acting: List<Profile>?,
  @com.google.gson.annotations.SerializedName("relatedProfiles") val relatedProfiles: List<Profile>?
)
