package pdb.app.user

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentUserIrlTabBinding
import unnamed.contentView

// Binds to the content view of a StateLayout root when it has one.
internal class ViewBindingFactory : (Fragment) -> FragmentUserIrlTabBinding {

    /**
     * The binding always targets the layout's content view when the root is a StateLayout, and the
     * root itself otherwise or when that layout has no content view. This keeps generated view ids
     * resolvable inside the wrapper.
     */
    override fun invoke(fragment: Fragment): FragmentUserIrlTabBinding {
        val view = fragment.requireView()
        return if (view is StateLayout) {
            FragmentUserIrlTabBinding.bind(view.contentView ?: fragment.requireView())
        } else {
            FragmentUserIrlTabBinding.bind(fragment.requireView())
        }
    }
}
