package pdb.app.profilebase.post

import android.app.SharedElementCallback
import android.os.Bundle
import android.view.Window
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.base.ui.BaseActivity
import unnamed.BannerAdController
import unnamed.PlayerProvider
import unnamed.AnalyticsTracker
import unnamed.showFragment
import unnamed.withArgs

class PostCommentDetailActivity : BaseActivity(true) {

    companion object {
        /**
         * Hands every launch extra to the fragment as its arguments.
         */
        internal fun PostCommentDetailActivity.copyIntentExtras(bundle: Bundle) {
            bundle.putAll(intent.extras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The feature must be requested before super.onCreate, which sets up the window. The
        // shared-element setup also precedes content creation.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = false
        super.onCreate(savedInstanceState)
        showFragment(
            withArgs(PostCommentDetailFragment()) { copyIntentExtras(this) },
            tag = null
        )
        AnalyticsTracker.logEvent("postView")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback is wrapped in runCatching so a failure during teardown does not
        // stop the player stop that follows.
        runCatching {
            setExitSharedElementCallback(null as SharedElementCallback?)
        }

        // Playback is stopped when the screen is destroyed.
        PlayerProvider.get().let { it.stop(it.currentSource()) }
    }

    override fun onResume() {
        super.onResume()
        // Without an ad container, no banner is shown.
        BannerAdController.defaultBanner.bindToActivity(this, adContainer ?: return)
    }

    override fun onNavBarHeightChanged(heightPx: Int) {
        super.onNavBarHeightChanged(heightPx)
    }
}
