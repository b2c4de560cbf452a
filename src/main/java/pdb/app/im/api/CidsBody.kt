/*
 * Request body that sends a list of string ids under the cids key.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class CidsBody(
  val cids: List<String>,
)
