/*
 * Shows OnlineUsersDetailFragment as this screen's only content. It passes along a copy of every
 * extra from the launching intent as the fragment's arguments. The navigation bar is set to the
 * content background color first.
 */
package pdb.app.profilebase.onlines

import android.os.Bundle
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import unnamed.getColorCompat
import unnamed.showFragment
import unnamed.withArgs

class OnlineUserDetailsActivity : BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = getColorCompat(R.color.content_bg)
        OnlineUsersDetailFragment().let {
            showFragment(
                it.withArgs {
                    // With no extras, the fragment gets empty arguments.
                    intent.extras?.let { src -> putAll(src) }
                },
                tag = null
            )
        }
    }
}
