/*
 * Shows a ProfileListDetailFragment in the fragment container, handing it the launching intent's
 * extras only on first creation so a recreated activity keeps its restored fragment. It also
 * resets the ad container's top padding to 8dp whenever the nav bar height changes, attaches a
 * banner ad on each resume, and logs an analytics event on screenshots.
 */
package pdb.app.profilebase.listdetail

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseActivity
import unnamed.AnalyticsTracker
import unnamed.BannerAdManager
import unnamed.DimenUtils
import unnamed.addFragment
import unnamed.withArgs

@StabilityInferred(parameters = 1)
class ProfileListDetailActivity : BaseActivity(fragmentContainer = true, showNavBannerAd = true, detectScreenshot = true) {

    // Copies the launching intent's extras, falling back to the id alone
    private fun putIntentExtras(activity: ProfileListDetailActivity, args: Bundle) {
        try {
            args.putAll(activity.intent.extras)
        } catch (e: Throwable) {
            // Any failure in the bulk copy leaves the fragment with just "id", which may be null
            // if the intent lacks it.
            args.putString("id", activity.intent.getStringExtra("id"))
        }
    }

    override fun onNavBarHeightChanged(value: Int) {
        super.onNavBarHeightChanged(value)
        adContainer?.apply {
            val dp8 = DimenUtils.dpToPxSystemRounded(8)
            // Only the top padding is replaced; left, right and bottom keep their current values.
            setPadding(paddingLeft, dp8, paddingRight, paddingBottom)
        }
    }

    override fun onScreenshotDetected(path: String) {
        super.onScreenshotDetected(path)
        AnalyticsTracker.trackEvent("subcategoryScreenshot")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) addFragment(ProfileListDetailFragment().withArgs {
            putIntentExtras(this@ProfileListDetailActivity, this)
        }, containerId = cachedFragmentContainerId, tag = null)
    }

    override fun onResume() {
        super.onResume()
        adContainer?.also { container -> BannerAdManager.getInstance().attach(this, container) }
    }
}
