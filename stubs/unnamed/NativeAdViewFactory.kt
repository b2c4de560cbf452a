// Stand-in for the app's MAX native ad loader (ads are not rebuilt): a subclass makes the view an ad
// is rendered into; loading answers no ad, as no ad network answers here.
package unnamed

import android.content.Context
import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAdView

abstract class NativeAdViewFactory(protected val applicationContext: Context) {
    abstract fun createView(context: Context): MaxNativeAdView

    /** The next native ad, rendered: none. */
    suspend fun loadAd(): LoadedNativeAd? = null
}

/** A native ad rendered into its view. */
class LoadedNativeAd(private val view: View) {
    fun adView(): View = view
}
