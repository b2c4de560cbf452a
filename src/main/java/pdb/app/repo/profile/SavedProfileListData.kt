/*
 * One page of saved subcategory items taken from a cursor-paged response. It reports the page size
 * and whether the cursor says no further pages exist.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

@Keep
data class SavedProfileListData(
  @com.google.gson.annotations.SerializedName("results") val stories: List<ActivitySubcategory>?,
  @field:com.google.gson.annotations.SerializedName("total") val total: Int,
  @com.google.gson.annotations.SerializedName("cursor") val cursor: Cursor
) : unnamed.PagedData {
  /**
   * A missing results list counts as an empty page, giving 0.
   */
  override fun count() = stories?.size ?: 0

  override fun isNoMore() = cursor.isNoMore

}
