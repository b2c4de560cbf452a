/*
 * Parcelable arguments holding user, source and source id, plus an optional collection id.
 */
package pdb.app.common.collections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PickCollectionArgs(
  val userId: String,
  val source: String,
  val sourceID: String,
  val collectionId: String? = null,
): Parcelable
