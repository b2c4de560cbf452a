// Stand-in for the interstitial ad loader that HomeActivity builds for itself (the app's own one,
// InterstitialAdController over AppLovin MAX, is built but not made): ad services are not rebuilt,
// so this loads and shows no ad.
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

class InterstitialAdLoader(@Suppress("unused") private val activity: ComponentActivity) {
    /** Shows the ad when one is loaded: none ever is, so this answers false. */
    fun showIfReady(): Boolean = false

    /** The check a screen sets before an ad may show over it: no ad shows, so it is never asked. */
    fun setPendingCheck(@Suppress("UNUSED_PARAMETER") check: LifecycleHolder?) {}

    /** Loads an ad for [lifecycle]'s screen, or shows the loaded one: there is none to load. */
    fun loadOrShowAd(@Suppress("UNUSED_PARAMETER") lifecycle: Lifecycle) {}

    fun destroy() {}
}
