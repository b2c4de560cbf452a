/*
 * Binds a fragment's root to `FragmentMyCommunityInfoBinding`. A `StateLayout` root is unwrapped
 * to its content child, falling back to the root when there is none. `requireView` throws unless
 * the fragment's view exists.
 */
package pdb.app.user.activity

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentMyCommunityInfoBinding

class FragmentBindingFactory : Function1<Fragment, FragmentMyCommunityInfoBinding> {
    override fun invoke(fragment: Fragment): FragmentMyCommunityInfoBinding {
        val view = fragment.requireView()
        return if (view is StateLayout) {
            FragmentMyCommunityInfoBinding.bind(
                view
                    .findContentChild()
                    ?: fragment.requireView()
            )
        } else {
            FragmentMyCommunityInfoBinding.bind(fragment.requireView())
        }
    }
}
