/*
 * A role that pairs a color and a name with a full Profile and its ids.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.repo.profile.Profile

@Keep
data class Role(
  val color: String,
  val itemID: String,
  val name: String,
  val profile: Profile,
  val profileID: String,
  val typeID: String
)
