/*
 * Shows a UserHobbiesFragment in this activity after setting the navigation bar to the window
 * background colour, handing the fragment every extra from the launching intent as its arguments.
 */
package pdb.app.user

import android.os.Bundle
import androidx.fragment.app.Fragment

import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import pdb.app.user.setting.UserHobbiesFragment
import unnamed.showFragment
import unnamed.setNavBarColorForActivity
import unnamed.getColorCompat

class UserHobbiesActivity: BaseActivity(true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBarColorForActivity(getColorCompat(R.color.window_bg))
        val fragment: Fragment = UserHobbiesFragment().apply {
            arguments = Bundle().apply {
                // With no intent extras the fragment still gets an empty, non-null arguments
                // Bundle.
                intent.extras?.also {
                    putAll(it)
                }
            }
        }
        showFragment(fragment)
    }
}
