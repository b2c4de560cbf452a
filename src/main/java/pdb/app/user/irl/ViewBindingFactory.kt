/*
 * Creates the connect tab's view binding from a fragment's view.
 */
package pdb.app.user.irl

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentHomeConnetctTabBinding

class ViewBindingFactory : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        // A StateLayout root is bound through its content child, and the root itself is used when
        // there is none.
        val childView = when (val view = fragment.requireView()) {
            is StateLayout -> view.findContentChild() ?: fragment.requireView()
            else -> fragment.requireView()
        }
        return FragmentHomeConnetctTabBinding.bind(childView)
    }
}
