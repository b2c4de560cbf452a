/*
 * Hosts the user profile screen, creating a UserProfileFragment from the intent's id, tabId and
 * tag extras once the user is ready.
 */
package pdb.app.user

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.RemoteConfig as GuideRepository
import unnamed.addFragment

class UserProfileActivity : BaseUserActivity(true) {

    override fun onUserReady(savedInstanceState: Bundle?) {
        // A non-empty saved state returns early, so no new fragment is added; a null or empty
        // bundle adds one.
        if (savedInstanceState?.isEmpty == false) return
        // A missing id extra makes requireNotNull throw IllegalArgumentException; tag defaults to
        // 0.
        val fragment = UserProfileFragment.newInstance(
            userId = requireNotNull(intent.getStringExtra("id")),
            tabId = intent.getStringExtra("tabId"),
            tag = intent.getIntExtra("tag", 0),
        )

        addFragment(fragment, tag = null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is saved only once GuideRepository is initialized; otherwise super is
        // never called.
        if (GuideRepository.isInitialized()) {
            super.onSaveInstanceState(outState)
        }
    }
}
