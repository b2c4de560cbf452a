package pdb.app.user.irl.feed

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentStoryFeedsBinding

/**
 * Produces the feed binding for a fragment whose view must already exist; requireView throws
 * before onCreateView or after onDestroyView.
 */
internal class FragmentBinder: (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // If the root view is a StateLayout, binds its content view (or the root view when it has none).
        // If the root view is not a StateLayout, binds it directly.
        return (fragment.requireView() as? StateLayout)
            ?.findContentChild()
            ?.let { FragmentStoryFeedsBinding.bind(it) }
            ?: FragmentStoryFeedsBinding.bind(fragment.requireView())
    }
}
