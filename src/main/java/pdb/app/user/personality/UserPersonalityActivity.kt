/*
 * Hosts UserPersonalityInfoFragment in the fragment container that the base activity provides.
 */
package pdb.app.user.personality

import android.os.Bundle
import pdb.app.base.ui.BaseActivity
import unnamed.addFragment
import unnamed.withArgs

class UserPersonalityActivity : BaseActivity(fragmentContainer = true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment receives all extras this activity was started with
        if (savedInstanceState == null) addFragment(
            UserPersonalityInfoFragment().withArgs {
                putAll(intent.extras)
            },
            tag = null
        )
    }
}
