/*
 * Binds FragmentChatBinding to the fragment's view. For a StateLayout root it binds to the content
 * child the layout finds, or to the root when none is found; any other root is bound directly.
 */
package pdb.app.chat

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.databinding.FragmentChatBinding

class ChatBindingFactory : (Fragment) -> ViewBinding {

    override operator fun invoke(fragment: Fragment): ViewBinding {

        val root = fragment.requireView()

        return if (root is StateLayout) {

            val contentView =
                root.findContentChild() ?: fragment.requireView()

            FragmentChatBinding.bind(contentView)

        } else {

            FragmentChatBinding.bind(fragment.requireView())
        }
    }
}
