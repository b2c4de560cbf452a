package pdb.app.user

import android.os.Bundle
import pdb.app.base.ui.BaseActivity
import unnamed.addFragment

class UserVisitStatusListActivity : BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            addFragment(UserVisitStatusListFragment(), tag = null)
        }
    }
}
