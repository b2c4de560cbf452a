/*
 * Once the user is ready, hosts IRLFeedPreferenceFragment, passing every launching intent extra as
 * its arguments, or an empty bundle when there are none.
 */
package pdb.app.user.irl.preference

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.replaceFragment

class IRLFeedPreferenceActivity : BaseUserActivity(true) {

    override fun onUserReady(savedInstanceState: Bundle?) {
        val fragment = IRLFeedPreferenceFragment().apply {
            arguments = Bundle().also { b ->
                intent.extras?.let { b.putAll(it) }
            }
        }
        replaceFragment(fragment, tag = null)
    }
}
