/*
 * Hosts a CollectionDetailFragment in a window with activity transitions enabled, so shared
 * elements can use a Material container transform when this screen hands off to another activity.
 */
package pdb.app.collections

import android.os.Bundle
import android.view.Window
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.common.BaseUserActivity
import unnamed.replaceFragment
import unnamed.withArgs

class CollectionDetailActivity : BaseUserActivity(fragmentContainer = true) {

    override fun onUserReady(savedInstanceState: Bundle?) {
        // All intent extras are copied into the fragment's arguments, so the fragment reads
        // whatever the caller put in the intent. This runs only after the user session check
        // passes.
        replaceFragment(CollectionDetailFragment().withArgs { putAll(intent.extras) }, tag = null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.run {
            // activity transitions have to be requested before the content is set
            requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            // Shared elements are drawn in their own view hierarchy rather than in the window
            // overlay during the transition.
            setSharedElementsUseOverlay(false)
        }

        // Super runs last so the window setup comes before BaseUserActivity.onCreate, which does
        // the session check and then calls onUserReady.
        super.onCreate(savedInstanceState)
    }
}
