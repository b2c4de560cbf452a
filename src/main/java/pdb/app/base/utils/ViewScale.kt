/*
 * Exposes a view's uniform scale as one animatable float property.
 */
package pdb.app.base.utils

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat

class ViewScale : FloatPropertyCompat<View>("scale") {

  /**
   * Reads X only, since setValue keeps both axes equal.
   */
  override fun getValue(view: View) = view.scaleX

  override fun setValue(view: View, value: Float) {
    view.scaleX = value
    view.scaleY = value
  }
}
