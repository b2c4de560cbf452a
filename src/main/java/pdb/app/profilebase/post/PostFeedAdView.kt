/*
 * Inflates the feed ad layout into this frame, rounds the corners of its call-to-action, icon and
 * close views, and exposes the binding publicly so callers can reach those views. destroy drops
 * the held settings and destroys the native ad view.
 */
package pdb.app.profilebase.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ItemPostFeedAdBinding
import unnamed.AdPlaceholder as AdPlaceHolder
import unnamed.AdSettings
import unnamed.AdContainer as AdView
import unnamed.roundCornersDefault
import unnamed.roundCornersDp

class PostFeedAdView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : FrameLayout(context, attributeSet, style), AdView {

    val binding: ItemPostFeedAdBinding
    private var adHolder: AdSettings? = null

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_post_feed_ad, this, true)
        binding = ItemPostFeedAdBinding.bind(view)
        binding.actionToCall.roundCornersDp(8)
        binding.ivIcon.roundCornersDefault()
        binding.ivClose.roundCornersDefault()
    }

    // This view keeps no placeholder.
    var adPlaceHolder: AdPlaceHolder?
        get() = null
        set(holder) {
        }

    override fun destroy() {
        // This runs outside runCatching, so the holder is cleared even if destroying the view
        // throws.
        adHolder = null
        runCatching {
            // Any exception from the view's teardown is swallowed.
            binding.nativeAdView.destroy()
        }
    }

}
