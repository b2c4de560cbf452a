/*
 * Shows a fresh ManageGroupInfoFragment, built with a null argument, once the base activity
 * reports the user is ready.
 */
package pdb.app.chat.groups

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.showFragment

class NewGroupActivity : BaseUserActivity(fragmentContainer = true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        showFragment(ManageGroupInfoFragment.newInstance(null), tag = null)
    }
}
