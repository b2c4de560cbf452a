/*
 * A frame with a blurred, semi-transparent, rounded hint label that loads an online-user summary
 * itself instead of through a child view. bind starts a coroutine on the given lifecycle, builds
 * UserApi from the shared Retrofit client and collects the summary flow for the source. Each
 * emission is stored in summary and makes the frame visible. getHappyBubble reads the bubble from
 * whichever summary was stored last, so it returns null until the first emission arrives.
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
import androidx.lifecycle.coroutineScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import pdb.app.base.R as BaseResource
import pdb.app.blur.BackdropVisualEffectTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.profilebase.R as ProfileResource
import pdb.app.repo.common.HappyBubble
import pdb.app.repo.user.OnlineUserSummaryData
import pdb.app.wording.R.string as Wording

import unnamed.ApiClientProvider
import unnamed.SourceType
import unnamed.UserApi
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.getOnlineSummaryUsersFlow
import unnamed.roundCornersDp
import unnamed.withAlpha

class OnlineUserBubbleViewV2 @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = 0
) : FrameLayout(context, attributeSet, style) {
  private val hintView = BackdropVisualEffectTextView(context)

  /**
   * Written only by the collector in bind and read by getHappyBubble; it holds the latest emitted
   * value.
   */
  private var summary: OnlineUserSummaryData? = null

  init {
    setOnClickListener(::onHintClick)
    clipToOutline = false
    clipChildren = false

    hintView.apply {
      textSize = 14F
      setText(Wording.user_online_interest_input_hint)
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

    addView(hintView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
      it.gravity = Gravity.CENTER_VERTICAL
      it.marginStart = 48.dpToPxSystemRounded()
      // The end margin copies the 48dp start margin, so the hint is inset equally on both sides.
      it.marginEnd = it.marginStart
    })
  }

  private fun onHintClick(v: View) {

  }

  fun bind(source: SourceType, sourceID: String, lifecycle: Lifecycle) {
    // The coroutine ends with the lifecycle's scope; calling bind again launches another collector
    // without stopping the earlier one.
    lifecycle.coroutineScope.launch {
      val api = ApiClientProvider.retrofit().create(UserApi::class.java)
      // collectLatest drops a pending block when a newer summary arrives, and this block only ever
      // sets the frame visible, never hidden.
      api.getOnlineSummaryUsersFlow(source, sourceID).collectLatest {
        summary = it
        isVisible = true
      }
    }
  }

  fun getHappyBubble(): HappyBubble? = summary?.bubble
}
