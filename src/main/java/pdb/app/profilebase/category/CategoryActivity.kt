/*
 * Hosts a CategoryFragment in an activity set up for Material container-transform shared-element
 * transitions, passing every intent extra to the fragment as its arguments. It also logs an
 * analytics event when a screenshot is detected, attaches a banner ad to the base class's ad
 * container on resume, and sets that container's top padding when the navigation bar height
 * changes.
 */
package pdb.app.profilebase.category

import android.os.Bundle
import android.view.Window
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.base.ui.BaseActivity
import unnamed.AnalyticsTracker
import unnamed.ProfileBase
import unnamed.withArgs
import unnamed.dpToPxSystemRounded
import unnamed.showFragment

class CategoryActivity : BaseActivity(true, showNavBannerAd = true, detectScreenshot = true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and transition flags are set before super.onCreate, because
        // requestFeature must be called before any content is added to the window.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = false
        window.allowEnterTransitionOverlap = false
        super.onCreate(savedInstanceState)
        // All intent extras are copied into the fragment's arguments; with no extras the arguments
        // bundle stays empty.
        showFragment(
            fragment = CategoryFragment().withArgs { intent.extras?.let { putAll(it) } },
        )
    }

    override fun onScreenshotDetected(path: String) {
        super.onScreenshotDetected(path)
        AnalyticsTracker.trackEvent("categoryScreenshot")
    }

    override fun onResume() {
        super.onResume()
        // The banner is attached only when the base class provides an ad container.
        adContainer?.let { ProfileBase.adManager.attachBanner(this, it) }
    }

    override fun onNavBarHeightChanged(navBarHeight: Int) {
        super.onNavBarHeightChanged(navBarHeight)
        adContainer?.let {
            // The top padding is set to a fixed 8dp whatever navBarHeight is, and the other three
            // sides keep their current values.
            it.setPadding(
                it.paddingLeft, dpToPxSystemRounded(8),
                it.paddingRight, it.paddingBottom
            )
        }
    }
}
