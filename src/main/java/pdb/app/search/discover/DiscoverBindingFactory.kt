/*
 * Binds the discover fragment's layout to its view binding, unwrapping a StateLayout root so the
 * binding targets its content child.
 */
package pdb.app.search.discover

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.search.databinding.FragmentHomeDiscoverBinding

class DiscoverBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // Call only once the fragment's view exists, since requireView throws otherwise.
        val view = fragment.requireView()
        return if (view is StateLayout) {
            // With no content child, the StateLayout itself is bound.
            val content = view.findContentChild() ?: fragment.requireView()
            FragmentHomeDiscoverBinding.bind(content)
        } else FragmentHomeDiscoverBinding.bind(fragment.requireView())
    }
}
