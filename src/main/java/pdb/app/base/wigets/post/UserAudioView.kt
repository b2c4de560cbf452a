/*
 * A tappable audio row built on BaseAudioView: each tap starts or stops playback, swaps the
 * play/pause icon and wave animation, then calls onClicked. Detaching from the window hands its
 * resource back to the shared PlayerProvider instance. setupSelfStyle adds a placeholder label and
 * an arrow as extra children. Once they exist, taps skip the playback toggle and only call
 * onClicked, and setEmptyHolderVisible switches between the placeholder and the duration, wave and
 * icon views.
 */
package pdb.app.base.wigets.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner

import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView

import unnamed.PlayerProvider
import unnamed.dpToPx
import unnamed.getColorCompat
import unnamed.withAlpha

@StabilityInferred(parameters = 0)
class UserAudioView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
): BaseAudioView(context, attrs, defStyleAttr), LifecycleOwner {
  private var arrowView: View? = null
  private var emptyHolderView: View? = null
  var onClicked: (() -> Unit)? = null

  init {
    setOnClickListener {
      // playback only toggles while no empty placeholder has been set up
      if (emptyHolderView == null) {
        if (isPlaying()) {
          if (stopPlayback()) {
            icon.setImageResource(R.drawable.ic_play)
            waveView.stopAnimation()
          }
        } else {
          if (startPlayback()) {
            icon.setImageResource(R.drawable.ic_pause)
            waveView.startAnimation()
          }
        }
        setPlaying(!isPlaying())
      }
      onClicked?.invoke()
    }
    tvDuration.setTextSize(12f)
    tvUnit.setTextSize(12f)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The player is released here, so a reattached view keeps only its resource reference.
    resource?.let {
      PlayerProvider.getInstance().release(it)
    }
  }

  fun setArrowVisible(visible: Boolean) {
    arrowView?.isVisible = visible
  }

  /**
   * Before setupSelfStyle, the placeholder is null and only the base views are shown or hidden.
   */
  fun setEmptyHolderVisible(visible: Boolean){
    emptyHolderView?.isVisible = visible
    tvDuration.isVisible = !visible
    tvUnit.isVisible = !visible
    waveView.isVisible = !visible
    // While an arrow exists, the play icon stays hidden even when the placeholder is off.
    icon.isVisible = !visible && arrowView == null
  }

  fun setupSelfStyle(holderText: String) {
    val arrowView = PDBImageView(context)
    arrowView.setImageResource(R.drawable.ic_chevron_arrow)
    arrowView.alpha = 0.6f

    val emptyHolderView = PBDTextView(context)
    emptyHolderView.textSize = 12f
    emptyHolderView.setTextColor(getColorCompat(context, R.color.white).withAlpha(0.6f))
    emptyHolderView.setCompoundDrawablesWithIntrinsicBounds(
      R.drawable.ic_small_add_plus, 0, 0, 0
    )
    emptyHolderView.text = holderText
    // Tinting the plus drawable with the label's own colours makes it match the 60% white text.
    TextViewCompat.setCompoundDrawableTintList(
      emptyHolderView,
      emptyHolderView.textColors
    )

    addView(
      emptyHolderView,
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
    addView(
      arrowView,
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        marginStart = dpToPx(2).toInt()
      }
    )

    // Setting these fields is what turns off the playback toggle and lets the arrow and
    // placeholder setters work. Each call adds two more children, and the fields keep the latest
    // pair.
    this.arrowView = arrowView
    this.emptyHolderView = emptyHolderView
  }
}
