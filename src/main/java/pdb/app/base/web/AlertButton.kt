/*
 * Button id and text; @Keep stops the shrinker renaming its fields.
 */
package pdb.app.base.web

import androidx.annotation.Keep

@Keep
data class AlertButton(
  val id: String,
  val text: String,
)
