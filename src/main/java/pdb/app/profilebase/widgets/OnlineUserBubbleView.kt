/*
 * A horizontal frame that shows a blurred, semi-transparent hint label with rounded corners beside
 * an OnlineUsersView, and hands data loading to that child. bind and getHappyBubble forward
 * straight to usersView, so whatever that view loads decides both the returned bubble and whether
 * this container is shown. The container's visibility mirrors the child's through its
 * onVisibilityChanged callback.
 */
package pdb.app.profilebase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import pdb.app.base.R as BaseResource
import pdb.app.blur.BackdropVisualEffectTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.profilebase.R as ProfileResource
import pdb.app.repo.common.HappyBubble
import pdb.app.wording.R.string as Wording

import unnamed.SourceType
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.withAlpha

class OnlineUserBubbleView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = 0
) : FrameLayout(context, attributeSet, style) {
  private val usersView = OnlineUsersView(context)
  private val hintView = BackdropVisualEffectTextView(context)

  init {
    setOnClickListener(::onBubbleClick)
    // Turning off outline and child clipping lets the rounded, blurred hint and its foreground
    // draw past this frame's bounds.
    clipToOutline = false
    clipChildren = false

    usersView.onClick = {
      true
    }

    hintView.apply {
      textSize = 14F
      setText(Wording.user_online_input_hint_v2)
      // The bg_02 color at 0.8 alpha stays partly see-through, so the backdrop blur shows under
      // the hint.
      setBackgroundColor(withAlpha(context.getColorCompat(BaseResource.color.bg_02), 0.8F))
      setTextColor(context.getColorCompat(BaseResource.color.gray_02))
      setPadding(
        16.dpToPxSystemRounded(),
        12.dpToPxSystemRounded(),
        16.dpToPxSystemRounded(),
        12.dpToPxSystemRounded()
      )
      setVisualEffect(FastBlurEffect())
      setSampleSize(10F)
      roundCornersDp(24)
      foreground = ContextCompat.getDrawable(context, ProfileResource.drawable.fg_online_user_input)
    }

    // The hint fills the width minus a 100dp start and 32dp end margin and is centred vertically.
    addView(hintView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
      it.gravity = Gravity.CENTER_VERTICAL
      it.marginStart = 100.dpToPxSystemRounded()
      it.marginEnd = 32.dpToPxSystemRounded()
    })

    // Each time usersView changes visibility, this whole bubble takes the same state, so hiding
    // the users list hides the hint too.
    usersView.onVisibilityChanged = {
      isVisible = usersView.isVisible
    }
  }

  private fun onBubbleClick(v: View) {

  }

  /**
   * The lifecycle is passed through so usersView can scope its own loading to it.
   */
  fun bind(source: SourceType, sourceID: String, lifecycle: Lifecycle) =
    usersView.bind(source, sourceID, lifecycle)

  fun getHappyBubble(): HappyBubble? =
    usersView.getHappyBubble()
}
