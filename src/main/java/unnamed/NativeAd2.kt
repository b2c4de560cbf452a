package unnamed

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** A native ad as the feed's ad holder shows it: its view, whether it is ready, its text. */
interface NativeAd2 {
    fun adView(): View?

    fun isReady(): Boolean

    fun description(): String?

    /** The MAX view the ad was rendered into, which a loader recycles (NativeAdLoader2). */
    val adView: MaxNativeAdView?

    /** The ad in one line, for the loaders' debug toasts (NativeAdLoader2). */
    fun describe(): String
}
