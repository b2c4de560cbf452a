/*
 * Hosts UserFollowListFragmentFragment in the activity's fragment container and passes it the
 * launching intent's extras as its arguments.
 */
package pdb.app.user.relationship

import android.os.Bundle
import pdb.app.base.ui.BaseActivity
import unnamed.add
import unnamed.fragmentContainerId
import unnamed.withArgs

class UserFollowListActivity : BaseActivity(fragmentContainer = true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the fragment only on first creation; on recreation the fragment manager restores
        // it, so adding again would stack a second copy.
        if (savedInstanceState == null) add(
            UserFollowListFragmentFragment().withArgs {
                putAll(intent.extras)
            },
            fragmentContainerId,
            backStackName = null
        )
    }
}
