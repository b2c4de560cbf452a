/*
 * Hosts the explore-boards screen and adds its fragment only when there is no saved state, so
 * recreation does not stack a second copy.
 */
package pdb.app.profilebase.board.explore

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.addFragment

class ExploreBoardActivity : BaseUserActivity(true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) addFragment(ExploreBoardFragment(), tag = null)
    }
}
