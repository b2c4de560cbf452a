/*
 * Inflates the post-detail ad layout into this frame and acts as an ad container. destroy releases
 * the held native ad first, then clears the native ad view's media and children.
 */
package pdb.app.profilebase.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ItemPostDetailAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import unnamed.AdPlaceholder as AdPlaceHolder
import unnamed.AdSettings
import unnamed.AdContainer as AdView
import unnamed.Logger
import unnamed.roundCornersDp

class PostDetailAdView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1,
) : FrameLayout(context, attributeSet, style), AdView {

    private val binding: ItemPostDetailAdBinding
    private var adHolder: AdSettings? = null

    init {
        // With attachToRoot set to true, the layout's children are added to this frame and the
        // frame is returned, so bind searches this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.item_post_detail_ad, this, true)
        binding = ItemPostDetailAdBinding.bind(view)
        binding.actionToCall.roundCornersDp(8)
    }

    // This view keeps no placeholder.
    var adPlaceHolder: AdPlaceHolder?
        get() = null
        set(holder) {
        }

    override fun destroy() {
        // An exception thrown here is swallowed and skips every step after the one that threw.
        runCatching {
            (adHolder?.ad as? NativeAd)?.destroy()
            adHolder = null
            binding.nativeAdView.destroy()
            binding.nativeAdView.mediaView?.setMediaContent(null)
            binding.nativeAdView.mediaView = null
            binding.nativeAdView.removeAllViews()
            Logger.v { "PostDetailAdView destroy" }
        }
    }
}
