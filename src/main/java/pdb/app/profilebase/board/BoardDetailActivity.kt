/*
 * Hosts a BoardDetailFragment that receives every extra of the launching intent, in an activity
 * set up for a Material container-transform shared-element exit transition. Transition setup runs
 * before super.onCreate, and the fragment is added only on a fresh start. A banner ad is attached
 * to the ad container on each resume, and the container's top padding is reset to 8dp whenever the
 * nav bar height changes.
 */
package pdb.app.profilebase.board

import android.os.Bundle
import android.view.Window
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.base.ui.BaseActivity
import unnamed.BannerAdManager
import unnamed.DimenUtils
import unnamed.addFragment
import unnamed.fragmentContainerId
import unnamed.withArgs

class BoardDetailActivity : BaseActivity(
    fragmentContainer = true,
    immersion = true,
    showNavBannerAd = true) {

    override fun onNavBarHeightChanged(navHeight: Int) {
        super.onNavBarHeightChanged(navHeight)
        adContainer?.let { view ->
            view.setPadding(view.paddingLeft, DimenUtils.dpToPxSystemRounded(8), view.paddingRight, view.paddingBottom)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this and the next two
        // steps run ahead of super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = false
        super.onCreate(savedInstanceState)

        // The fragment receives all extras the activity was started with
        val fragment = BoardDetailFragment().withArgs {
            putAll(intent.extras)
        }

        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate; the fragment built above is then simply discarded.
        if (savedInstanceState == null) addFragment(fragment, fragmentContainerId, tag = null)
    }

    override fun onResume() {
        super.onResume()
        adContainer?.let { BannerAdManager.getInstance().attach(this, it) }
    }
}
