/*
 * Builds the explore-boards view binding from a fragment's root view. When that root is a
 * StateLayout, it binds to the content child found inside it; otherwise it binds to the root
 * itself.
 */
package pdb.app.profilebase.board.explore

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.profilebase.databinding.FragmentExploreBoardsBinding

object ExploreBoardBindingFactory : (Fragment) -> FragmentExploreBoardsBinding {
    override fun invoke(fragment: Fragment): FragmentExploreBoardsBinding {
        val view = fragment.requireView()
        return if (view is StateLayout) {
            val content =
                view.findContentChild()
            FragmentExploreBoardsBinding.bind(content)
        } else {
            FragmentExploreBoardsBinding.bind(fragment.requireView())
        }
    }
}
