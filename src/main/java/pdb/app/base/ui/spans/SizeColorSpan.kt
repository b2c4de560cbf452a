/*
 * Styles a text run with an absolute size, a fixed color and a baseline shift in one span.
 */
package pdb.app.base.ui.spans

import android.os.Parcel
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan

class SizeColorSpan(
  sizePx: Int,
  var color: Int,
  isDip: Boolean = false,
  var baselineShift: Int = 0,
) : AbsoluteSizeSpan(sizePx, isDip) {

  override fun updateDrawState(ds: TextPaint) {
    // The parent sets the size before color and shift overwrite the paint.
    super.updateDrawState(ds)
    ds.color = color
    ds.baselineShift = baselineShift
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(color)
    dest.writeInt(baselineShift)
  }
}
