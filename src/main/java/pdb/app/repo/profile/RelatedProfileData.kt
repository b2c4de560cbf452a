package pdb.app.repo.profile

import androidx.annotation.Keep

/**
 * Every list may be null when the response omits that key; callers must null-check.
 */
@Keep
data class RelatedProfileData(
  @unnamed.SerializedName("works") val works: List<Subcategory>?,
  @unnamed.SerializedName("acting") val acting: List<Profile>?,
  @unnamed.SerializedName("relatedProfiles") val relatedProfiles: List<Profile>?
)
