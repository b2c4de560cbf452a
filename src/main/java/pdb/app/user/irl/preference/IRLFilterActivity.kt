/*
 * Hosts the friends filter screen: the view model starts observing the "meet" tab before the
 * fragment is shown, and the fragment receives a copy of the launching intent's extras as its
 * arguments.
 */
package pdb.app.user.irl.preference

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import pdb.app.base.ui.BaseActivity
import unnamed.showFragment

class IRLFilterActivity : BaseActivity(true) {
    val viewModel: IRLFeedPreferenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.startObserving("meet")
        val fragment: Fragment = IRLFriendsFilterFragment().apply {
            arguments = Bundle().also { args -> intent.extras?.let { args.putAll(it) } }
        }
        showFragment(fragment, tag = null)
    }
}
