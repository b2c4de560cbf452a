/*
 * Reports keyboard visibility with keyboard height and window height.
 */
package pdb.app.base.web

import androidx.annotation.Keep

@Keep
data class IMEInfo(
  val isShown: Boolean,
  val imeHeight: Int,
  val windowHeight: Int,
)
