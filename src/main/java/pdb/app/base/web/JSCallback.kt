/*
 * Names a callback action type with an optional context map.
 */
package pdb.app.base.web

import androidx.annotation.Keep

@Keep
data class JSCallback(
  val actionType: String,
  val context: Map<String, Any>?,
)
