/*
 * Hosts BalanceSettingFragment. It adds the fragment only on first creation, because after
 * recreation the fragment manager restores it and a second add would duplicate it.
 */
package pdb.app.user.balance

import android.os.Bundle
import pdb.app.base.ui.BaseActivity
import unnamed.addFragment

class BalanceActivity : BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            addFragment(BalanceSettingFragment(), tag = null)
        }
    }
}
