/*
 * Request body listing member ids to add and remove; both lists default to empty.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class EditMemberBody(
  val add: List<String> = emptyList(),
  val remove: List<String> = emptyList(),
)
