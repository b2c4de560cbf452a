/*
 * Hosts `CustomizeTabsFragment` in the base activity's fragment container, with no arguments or
 * tag.
 */
package pdb.app.user.setting

import android.os.Bundle

import pdb.app.base.ui.BaseActivity

import unnamed.showFragment

@androidx.compose.runtime.internal.StabilityInferred(parameters = 1)
class CustomizeTabsActivity : BaseActivity(fragmentContainer = true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(CustomizeTabsFragment(), tag = null)
    }
}
