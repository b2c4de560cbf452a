/*
 * Opens the user database screen by showing UserDatabaseInfoFragment, passing along every extra
 * from the launching intent as its arguments.
 */
package pdb.app.user.database

import android.os.Bundle

import pdb.app.base.ui.BaseActivity

import unnamed.replaceFragment
import unnamed.withArgs

class UserDatabaseActivity : BaseActivity(true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceFragment(
            withArgs(UserDatabaseInfoFragment()) {
                putAll(intent.extras)
            }
        )
    }
}
