/*
 * Image view for avatars that crops to fill its bounds. It logs any failure while restoring saved
 * state instead of throwing it.
 */
package pdb.app.base.ui

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import unnamed.Logger

class AvatarImageView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

  init {
    adjustViewBounds = true
    scaleType = ImageView.ScaleType.CENTER_CROP
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // If the restore fails, the error is logged, nothing is thrown, and the view keeps its current
    // state.
    runCatching {
      super.onRestoreInstanceState(state)
    }.onFailure {
      Logger.d { toString() }
      Logger.error("PDB", it)
    }
  }
}
