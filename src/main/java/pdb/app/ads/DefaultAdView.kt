/*
 * A FrameLayout that inflates the default native ad layout into itself and serves as an
 * AdContainer; destroy drops the held ad and clears the inner native ad view.
 */
package pdb.app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pdb.app.ads.databinding.ItemDefaultAdViewBinding
import unnamed.AdContainer
import unnamed.AdPlaceholder
import unnamed.NativeAd2
import unnamed.roundCornersDp

class DefaultAdView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = -1)
    : FrameLayout(context, attributeSet, defStyle), AdContainer {
    var currentAd: NativeAd2? = null
    private val binding = ItemDefaultAdViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_default_ad_view, this, true)
    )

    init {
        binding.actionButton.roundCornersDp(2)
    }

    /**
     * Always reads null and ignores writes.
     */
    var adPlaceHolder: AdPlaceholder?
        get() = null
        set(v) {}

    override fun destroy() {
        currentAd = null
        // Wrapped in runCatching so a failure while tearing down the native view does not escape
        // destroy.
        runCatching {
            binding.nativeAdView.removeAllViews()
            binding.nativeAdView.destroy()
        }
    }
}
