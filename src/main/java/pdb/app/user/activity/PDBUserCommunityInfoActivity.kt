/*
 * Hosts `PDBUserCommunityFragment` in the activity's fragment container. The window transition
 * feature and shared-element callback are set up before `super.onCreate`, because `requestFeature`
 * must be called before content is added.
 */
package pdb.app.user.activity

import android.os.Bundle
import android.view.Window
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.base.ui.BaseActivity
import unnamed.fragmentContainerId
import unnamed.showFragment
import unnamed.withArgs

class PDBUserCommunityInfoActivity : BaseActivity(true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.setSharedElementsUseOverlay(false)
        super.onCreate(savedInstanceState)
        showFragment(
            PDBUserCommunityFragment().withArgs {
                // Forwards every intent extra as a fragment argument, which is how the fragment
                // receives "id_cover_name".
                this.putAll(intent.extras)
            },
            fragmentContainerId,
            tag = null,
        )
    }
}
