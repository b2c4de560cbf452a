/*
 * Wraps one RelationshipStatus; @Keep stops code shrinking from renaming or removing it.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class RelationshipStatusData(
  val relationshipStatus: RelationshipStatus
)
