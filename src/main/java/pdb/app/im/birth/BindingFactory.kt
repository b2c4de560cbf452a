/*
 * Binds the birth-confirm layout to the fragment's view, using the StateLayout's content child
 * when the root is a StateLayout that has one, and the root view itself otherwise.
 */
package pdb.app.im.birth

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.common.databinding.FragmentBirthConfirmBinding

class BindingFactory : (Fragment) -> FragmentBirthConfirmBinding {
    override fun invoke(fragment: Fragment): FragmentBirthConfirmBinding {
        return when (val root = fragment.requireView()) {
            is StateLayout -> FragmentBirthConfirmBinding.bind(root.findContentChild() ?: fragment.requireView())
            else -> FragmentBirthConfirmBinding.bind(fragment.requireView())
        }
    }
}
