/*
 * Wraps one RelationshipType; @Keep stops shrinking from renaming it.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class RelationshipTypeData(
  val relationshipType: RelationshipType
)
