// Stand-in for the banner ad that HomeActivity attaches to its ad container on resume (the app's
// own one, BannerAdController over AppLovin MAX, is built but not made): ad services are not rebuilt,
// so no banner loads and the container stays empty and hidden.
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

class BannerAdManager private constructor() {
    fun attach(@Suppress("UNUSED_PARAMETER") activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    companion object {
        private val instance = BannerAdManager()

        @JvmStatic
        fun getInstance(): BannerAdManager = instance
    }
}
