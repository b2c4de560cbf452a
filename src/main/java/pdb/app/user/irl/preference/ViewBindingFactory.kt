/*
 * Binds the filter screen's layout to the fragment's root view. If the root is a StateLayout, its
 * content child is used when present, with the root itself as the fallback.
 */
package pdb.app.user.irl.preference

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentIrlFriendFilterBinding

class ViewBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentIrlFriendFilterBinding.bind(
            when (val view = fragment.requireView()) {
                is StateLayout -> view.findContentChild() ?: fragment.requireView()
                else -> fragment.requireView()
            }
        )
    }

}
