/*
 * Builds the view binding for the edit-from screen from the fragment's root view, and is called
 * lazily through invoke, which just delegates to createBinding.
 */
package pdb.app.user.setting.editfrom

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentProfileEditFromBinding

class ProfileEditFromBindingFactory : (Fragment) -> FragmentProfileEditFromBinding {
    override fun invoke(fragment: Fragment): FragmentProfileEditFromBinding {
        return createBinding(fragment)
    }

    fun createBinding(fragment: Fragment): FragmentProfileEditFromBinding {
        // When the root is a StateLayout, the binding targets its content child, falling back to
        // the root itself if no content child is found.
        return if (fragment.requireView() is StateLayout) {
            FragmentProfileEditFromBinding.bind(
                (fragment.requireView() as StateLayout).findContentChild() ?: fragment.requireView()
            )
        } else {
            FragmentProfileEditFromBinding.bind(fragment.requireView())
        }
    }
}
