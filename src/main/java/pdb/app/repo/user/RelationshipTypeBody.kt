/*
 * Request payload that carries only a relationship type id.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class RelationshipTypeBody(
  val id: Int
)
