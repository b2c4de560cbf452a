/*
 * Wraps a subcategory and its optional discussion board from a Gson response and exposes the
 * values a list item displays. Saved state is layered: after updateSavedByMe, a local flag
 * overrides the server flag and a local delta adjusts the server count. Both label lists are built
 * on first request and cached per instance, so later calls ignore the context they pass.
 */
package pdb.app.repo.profile

import android.content.Context
import androidx.annotation.Keep
import pdb.app.base.R
import pdb.app.repo.board.Board
import pdb.app.wording.R.plurals
import unnamed.BoardState
import unnamed.getColorCompat

@Keep
data class SubCategoryData(
  @com.google.gson.annotations.SerializedName("allowBoardConnecting") val allowBoardConnecting: Boolean,
  @com.google.gson.annotations.SerializedName("board") val board: Board?,
  @com.google.gson.annotations.SerializedName("subcategory") val subcategory: Subcategory,

  private var localSavedCount: Int = 0,

  val translationOn: Boolean = false,
) : unnamed.LabelProvider {
  fun allowBoardConnecting() = allowBoardConnecting

  fun altname(): String = subcategory.altName

  /**
   * A local choice, once made, wins over the server flag; null means the user has not changed it
   * here.
   */
  fun beenSavedByMe() = localBeenSavedByMe ?: subcategory.beenSavedByMe
  private var localBeenSavedByMe: Boolean? = null

  fun board(): BoardState? = board

  fun boardId(): String? = board?.id

  fun catUrl(): String? = subcategory.catIcon?.picURL

  fun categoryId(): String? = subcategory.categoryID

  fun coverUrl(): String? = subcategory.image?.picURL

  fun creditSummary(): String? = subcategory.credit?.summary

  fun discussionCount(): Int = board?.postCount ?: 0

  fun id(): String = subcategory.id

  /**
   * Cache for label(), null until its first call.
   */
  private var labels: List<String>? = null
  /**
   * Joins the group with a pluralised profile-count string and drops empty entries, so an empty
   * group leaves only the count label.
   */
  fun label(context: Context): List<String> {
    if (labels == null) {
      labels = listOf(
        subcategory.group,
        context.resources.getQuantityString(
          plurals.x_profiles,
          subcategory.profileCount,
          unnamed.CoinCountFormatter.format(subcategory.profileCount)
        )
      ).filter { it.isNotEmpty() }
    }
    return labels!!
  }

  fun name(): String = subcategory.name

  /**
   * A missing category name becomes a single space, which survives the empty-text filter, while an
   * empty group is dropped.
   */
  override fun newLabels(context: Context): List<unnamed.LabelItem> {
    if (newLabels == null) {
      newLabels = listOf(
        unnamed.LabelItem(
          picUrl = catUrl(),
          text = subcategory.category?.name ?: " ",
          color = context.getColorCompat(R.color.pbdgreen_04)
        ),
        unnamed.LabelItem(
          picUrl = null,
          text = subcategory.group,
          color = context.getColorCompat(R.color.gray_04)
        )
      ).filter { it.text.isNotEmpty() }
    }
    return newLabels!!
  }

  /**
   * Post texts sorted longest first; null when there is no board, no post list or no posts at all.
   */
  fun postContents(): List<String>? = board?.posts
    ?.map { it.content().toString() }
    ?.sortedWith(LongestFirstComparator())
    ?.takeIf { it.isNotEmpty() }

  fun propertyID(): String? = subcategory.propertyID

  /**
   * For example, a server count of 10 plus one local save gives 11, and unsaving again returns it
   * to 10.
   */
  fun savedCount(): Int {
    return subcategory.savedCount + localSavedCount
  }

  fun showHotPost() = allowBoardConnecting

  fun updateSavedByMe(savedByMe: Boolean) {
    // Adjusts the count only on a real change, so repeated calls with the same value don't
    // double-count; before any local choice the server value is the baseline.
    if (savedByMe != beenSavedByMe()) {
      if (savedByMe) localSavedCount++ else localSavedCount--
    }
    localBeenSavedByMe = savedByMe
  }

  fun wiki(): String = subcategory.wiki

  /**
   * Cache for newLabels(), filled on its first call.
   */
  private var newLabels: List<unnamed.LabelItem>? = null
}
