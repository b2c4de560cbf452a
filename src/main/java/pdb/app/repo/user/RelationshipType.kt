/*
 * A relationship type whose label is returned only when shown is true.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class RelationshipType(
  val id: Int,
  val shown: Boolean,
  val display: String
) {

  fun getDisplayByShown(): String? {
    return if (!shown) {
      null
    } else {
      display
    }
  }

  fun getDisplayByShownId(): String? {
    // Id 0 also yields null, even when shown is true.
    return if (!shown || id == 0) {
      null
    } else {
      display
    }
  }

}
