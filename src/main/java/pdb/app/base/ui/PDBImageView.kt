/*
 * Rounds its corners to a radius read from XML, when one is given. If restoring saved state fails,
 * it logs the failure instead of throwing.
 */
package pdb.app.base.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.R
import unnamed.Logger
import unnamed.roundCorners

@StabilityInferred(parameters = 1)
open class PDBImageView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = 0
) : AppCompatImageView(context, attributeSet, style) {

  init {
    // Attributes are read only for views inflated from XML, so a view built in code gets no
    // rounding. A radius of 0, the value used when the attribute is absent, skips roundCorners.
    if (attributeSet != null) {
      val array = context.obtainStyledAttributes(attributeSet, R.styleable.PDBView)
      val outlineRadius = array.getDimensionPixelSize(R.styleable.PDBView_pdbOutlineRadius, 0)
      if (outlineRadius != 0) {
        roundCorners(outlineRadius)
      }
      // The TypedArray is recycled once the radius has been read.
      array.recycle()
    }
  }

  // A failed state restore is logged instead of crashing
  @SuppressLint("RestrictedApi")
  override fun onRestoreInstanceState(parcelable: Parcelable?) {
    // runCatching traps any Throwable, errors included. The view's description and the throwable
    // are logged, and nothing is rethrown.
    runCatching {
      super.onRestoreInstanceState(parcelable)
    }.onFailure {
      Logger.d {
        this@PDBImageView.toString()
      }
      Logger.logThrowable("PDB", it)
    }
  }
}
