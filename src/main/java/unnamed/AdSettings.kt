package unnamed

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * One loaded native ad as a feed shows it (stand-in for the ad network's ad): the ad, the view it
 * was rendered into, and the extra values the feed attaches when placing it.
 */
data class AdSettings(
    val ad: Any?,
    override val adView: MaxNativeAdView? = null,
    val extra: Map<String, Any?>? = null,
) : NativeAd2 {
    override fun adView(): View? = adView

    override fun isReady(): Boolean = adView != null

    override fun description(): String? = (ad as? MaxAd)?.nativeAd?.body

    override fun describe(): String = "${(ad as? MaxAd)?.networkName} ${(ad as? MaxAd)?.nativeAd?.title}"
}
