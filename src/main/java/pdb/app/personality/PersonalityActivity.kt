/*
 * Hosts a PersonalityFragment in the base activity's fragment container and hands it every extra
 * of the launching intent as its arguments. When the user is ready, it tints the navigation bar
 * and clears the ad container background. The banner ad is attached to that container on each
 * resume, and the container's padding follows the navigation bar height. Screenshots are logged as
 * an analytics event.
 */
package pdb.app.personality

import android.os.Bundle
import pdb.app.base.R
import pdb.app.common.BaseUserActivity
import unnamed.AnalyticsTracker as Analytics
import unnamed.BannerAdManager
import unnamed.DisplayUtils
import unnamed.getColorCompat
import unnamed.setNavBarColorForActivity
import unnamed.showFragment
import unnamed.withAlpha
import unnamed.withArgs

class PersonalityActivity: BaseUserActivity(
    fragmentContainer = true, showNavBannerAd = true, detectScreenshot = true, listenNavBarHeight = true) {

    private fun putIntentExtras(fragmentActivity: PersonalityActivity, bundle: Bundle) {
        // Copies the activity's intent extras into the fragment's argument bundle, so the fragment
        // reads the same keys the activity was launched with.
        bundle.putAll(fragmentActivity.intent.extras)
    }

    override fun onNavBarHeightChanged(height: Int) {
        super.onNavBarHeightChanged(height)

        // Bottom padding follows the navigation bar height
        getAdContainer()?.let {
            val topPadding = DisplayUtils.dpToPxSystemRounded(4)
            // Top padding stays at 4dp and the bottom padding equals the reported bar height, so a
            // 48px bar keeps the ad 48px clear of it.
            it.setPadding(it.paddingLeft, topPadding, it.paddingRight, height)
        }
    }

    override fun onScreenshotDetected(url: String) {
        super.onScreenshotDetected(url)

        Analytics.logEvent("planetScreenshot")
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Uses the window background colour with its alpha set by withAlpha(0.01f).
        val color = getColorCompat(R.color.window_bg).withAlpha(0.01f)
        setNavBarColorForActivity(color)

        showFragment(PersonalityFragment().withArgs<PersonalityFragment> { putIntentExtras(this@PersonalityActivity, this) }, tag = null)

        getAdContainer()?.background = null
    }

    override fun onResume() {
        super.onResume()
        getAdContainer()?.let {
            // This runs on every resume rather than once in onUserReady, so the banner is attached
            // again whenever the activity returns to the foreground.
            BannerAdManager.getInstance().attach(this, it)
        }
    }
}
