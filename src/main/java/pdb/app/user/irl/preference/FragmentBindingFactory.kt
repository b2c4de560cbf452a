/*
 * Binds the friend filter layout to a fragment, using the StateLayout's content child when the
 * root is a StateLayout that has one, else the root itself. requireView throws before the view
 * exists.
 */
package pdb.app.user.irl.preference

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentIrlFriendFilterBinding

class FragmentBindingFactory : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        val rootView = fragment.requireView()
        val rd = if (rootView is StateLayout) {
            rootView.findContentChild() ?: fragment.requireView()
        } else {
            fragment.requireView()
        }
        return FragmentIrlFriendFilterBinding.bind(rd)
    }
}
