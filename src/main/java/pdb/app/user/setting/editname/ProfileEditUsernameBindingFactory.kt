/*
 * Builds the view binding for the username screen from the fragment's root view. When that root is
 * a StateLayout, it binds the content child instead, or the root when no child is found; invoke
 * delegates to createBinding.
 */
package pdb.app.user.setting.editname

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentProfileEditUsernameBinding

class ProfileEditUsernameBindingFactory : (Fragment) -> FragmentProfileEditUsernameBinding {
    override fun invoke(fragment: Fragment): FragmentProfileEditUsernameBinding {
        return createBinding(fragment)
    }

    fun createBinding(fragment: Fragment): FragmentProfileEditUsernameBinding {
        return if (fragment.requireView() is StateLayout) {
            FragmentProfileEditUsernameBinding.bind(
                (fragment.requireView() as StateLayout).findContentChild() ?: fragment.requireView()
            )
        } else {
            FragmentProfileEditUsernameBinding.bind(fragment.requireView())
        }
    }
}
