package unnamed

import android.app.Activity
import android.widget.FrameLayout

/**
 * Stand-in for the ad SDK's banner manager, which can't be had here: it attaches no banner, so the
 * screen's ad bar stays empty.
 */
object ProfileBase {
    val adManager = BannerManager

    object BannerManager {
        fun attachBanner(activity: Activity, container: FrameLayout) {}
    }
}
