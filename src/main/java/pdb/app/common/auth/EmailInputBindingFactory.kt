/*
 * Binds the email input screen's views to the fragment's current view, using the StateLayout
 * content child when present and falling back to the root view.
 */
package pdb.app.common.auth

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.common.databinding.FragmentEmailInputBinding

internal class EmailInputBindingFactory : (Fragment) -> FragmentEmailInputBinding {
    override fun invoke(fragment: Fragment): FragmentEmailInputBinding {
        // requireView throws IllegalStateException when the fragment has no view.
        val rootView = fragment.requireView()
        return if (rootView is StateLayout) {
            FragmentEmailInputBinding.bind(rootView.findContentChild() ?: fragment.requireView())
        } else {
            FragmentEmailInputBinding.bind(fragment.requireView())
        }
    }
}
