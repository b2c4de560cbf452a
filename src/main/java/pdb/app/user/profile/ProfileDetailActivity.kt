/*
 * Hosts ProfileDetailFragment in the base activity's fragment container with the launch extras,
 * sets up Material container-transform shared-element transitions, logs screenshots to analytics,
 * and arms the interstitial ad.
 */
package pdb.app.user.profile

import android.os.Bundle
import android.view.Window
import androidx.lifecycle.Lifecycle
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.base.ui.BaseActivity
import unnamed.AdHolders
import unnamed.AnalyticsTracker
import unnamed.LifecycleHolder
import androidx.activity.enableEdgeToEdge
import unnamed.replaceFragment
import unnamed.withArgs
import unnamed.fragmentContainerId

class ProfileDetailActivity : BaseActivity(fragmentContainer = true, forceLightStatusBar = true, detectScreenshot = true) {

  override fun onScreenshotDetected(path: String) {
    super.onScreenshotDetected(path)
    AnalyticsTracker.logEvent("profileScreenshot")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Window features must be requested before the content view exists, so this runs ahead of
    // super.onCreate.
    window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
    setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
    window.setSharedElementsUseOverlay(false)
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // The fragment receives all extras this activity was started with
    replaceFragment(
      ProfileDetailFragment().withArgs {
        putAll(intent.extras)
      },
      fragmentContainerId,
      tag = null
    )
    // The pending check passes only while this activity's lifecycle is at least RESUMED; the ad is
    // then loaded or shown against the same lifecycle.
    AdHolders.interstitialAd()?.setPendingCheck(
      LifecycleHolder(lifecycle, { lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) })
    )
    AdHolders.interstitialAd()?.loadOrShowAd(lifecycle)
  }
}
