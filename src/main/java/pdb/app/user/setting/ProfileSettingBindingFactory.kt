/*
 * Creates the profile setting view binding from the fragment's existing view. When the root is a
 * StateLayout, it binds to that layout's content child if one is found, and otherwise to the root
 * itself.
 */
package pdb.app.user.setting

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentUserProfileSettingBinding

class ProfileSettingBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = createBinding(fragment)

    fun createBinding(fragment: Fragment): ViewBinding {
        // requireView throws if the fragment has no view yet, so this must only be called after
        // the view has been created.
        val rootView = fragment.requireView()
        return if (rootView is StateLayout) {
            // Bind to the state layout's content child when present
            val contentView = rootView.findContentChild() ?: fragment.requireView()
            FragmentUserProfileSettingBinding.bind(contentView)
        } else {
            val contentView = fragment.requireView()
            FragmentUserProfileSettingBinding.bind(contentView)
        }
    }
}
