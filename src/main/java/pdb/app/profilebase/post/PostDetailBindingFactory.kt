/*
 * Binds the post-comments detail layout to a fragment's view. When the root is a StateLayout, its
 * content child is bound instead, and the root itself is used if it has no content child.
 */
package pdb.app.profilebase.post

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.profilebase.databinding.FragmentPostCommentsDetailBinding

private class PostDetailBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws unless the fragment's view currently exists, so this can only run
        // while the view is alive.
        val contentView = when (val rootView = fragment.requireView()) {
            is StateLayout -> {
                // StateLayout 时优先取其内容视图
                rootView.findContentChild() ?: fragment.requireView()
            }

            else -> {
                fragment.requireView()
            }
        }
        return FragmentPostCommentsDetailBinding.bind(contentView)
    }
}
