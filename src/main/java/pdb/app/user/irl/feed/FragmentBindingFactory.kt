/*
 * Creates a FragmentStoryFeedsPagerBinding from a fragment's view, unwrapping a StateLayout root
 * to its content child so the binding looks up its views inside the real content.
 */
package pdb.app.user.irl.feed

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentStoryFeedsPagerBinding

class FragmentBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {

        return fragment.run {
            // requireView throws when the fragment has no view, so invoke only while the
            // fragment's view exists.
            when (val contentView = requireView()) {
                // A StateLayout wraps the real content; bind to its content child when present.
                is StateLayout -> {
                    FragmentStoryFeedsPagerBinding.bind(
                        contentView.findContentChild()
                            ?: requireView()
                    )
                }

                else -> FragmentStoryFeedsPagerBinding.bind(requireView())
            }
        }
    }
}
