/*
 * Binds the moments-tab layout for a fragment. If the fragment's root view is a StateLayout, the
 * binding attaches to that layout's content child, or to the root when no content child is found;
 * any other root is bound directly.
 */
package pdb.app.user

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentUserMomentsTabBinding

class BindingFactory : (Fragment) -> FragmentUserMomentsTabBinding {
    override fun invoke(fragment: Fragment): FragmentUserMomentsTabBinding {
        return fragment.requireView().let {
            if (it is StateLayout) {
                FragmentUserMomentsTabBinding.bind(
                    it.findContentChild() ?: fragment.requireView()
                )
            } else {
                FragmentUserMomentsTabBinding.bind(fragment.requireView())
            }
        }
    }
}
