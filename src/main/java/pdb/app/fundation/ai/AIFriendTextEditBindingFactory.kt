/*
 * Builds the AI friend edit screen's view binding from a fragment's view. When that view is a
 * StateLayout, the binding targets its content child, falling back to the root. It must be called
 * after the fragment's view exists, because requireView throws before that.
 */
package pdb.app.fundation.ai

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.fundation.databinding.FragmentAiFriendInfoEditBinding

class AIFriendTextEditBindingFactory : ((Fragment) -> ViewBinding) {
    override fun invoke(fragment: Fragment): ViewBinding {
        return with(fragment) {
            val stateLayout = requireView() as? StateLayout
            if (stateLayout != null) {
                val contentView = stateLayout.findContentChild() ?: requireView()
                FragmentAiFriendInfoEditBinding.bind(contentView)
            } else {
                FragmentAiFriendInfoEditBinding.bind(requireView())
            }
        }
    }
}
