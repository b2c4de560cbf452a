// Stand-in for the interstitial ad loader that HomeActivity builds for itself (the app's own one,
// InterstitialAdController over AppLovin MAX, is not in the build): ad services are not rebuilt,
// so this loads and shows no ad.
package unnamed

import androidx.activity.ComponentActivity

class InterstitialAdLoader(@Suppress("unused") private val activity: ComponentActivity) {
    /** Shows the ad when one is loaded: none ever is, so this answers false. */
    fun showIfReady(): Boolean = false

    fun destroy() {}
}
