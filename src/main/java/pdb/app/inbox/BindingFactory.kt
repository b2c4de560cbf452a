/*
 * Binds the inbox chats layout to a fragment's view, using the StateLayout's content child when
 * the root is a StateLayout and has one.
 */
package pdb.app.inbox

import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.inbox.databinding.FragmentInboxChatsBinding

// 根视图为 StateLayout 时绑定其内容视图, 否则绑定根视图
internal val viewBinding: (Fragment) -> FragmentInboxChatsBinding = {
    val view = it.requireView()
    val binding = if (view is StateLayout) {
        FragmentInboxChatsBinding.bind(view.findContentChild() ?: it.requireView())
    } else {
        FragmentInboxChatsBinding.bind(it.requireView())
    }
    binding
}
