/*
 * Binds the message-requests layout to a fragment's view, using the content child when the root is
 * a StateLayout.
 */
package pdb.app.chat.channels

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.databinding.FragmentMessageRequestsBinding

class ViewBindingFactory : (Fragment) -> FragmentMessageRequestsBinding {

    override fun invoke(fragment: Fragment): FragmentMessageRequestsBinding {
        val view = fragment.requireView()
        // A StateLayout root wraps the real content; bind to that child when present.
        if (view is StateLayout) {
            // If the StateLayout has no content child, the binding falls back to the whole
            // fragment view.
            val contentRoot = view.findContentChild() ?: fragment.requireView()
            return FragmentMessageRequestsBinding.bind(contentRoot)
        } else {
            return FragmentMessageRequestsBinding.bind(fragment.requireView())
        }
    }
}
