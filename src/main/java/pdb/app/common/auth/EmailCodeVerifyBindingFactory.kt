/*
 * Binds the email-code screen's views to the fragment's current view, using the StateLayout
 * content child when the root is a StateLayout and has one, and the root view otherwise.
 */
package pdb.app.common.auth

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.common.databinding.FragmentEmailCodeVerifyBinding

internal class EmailCodeVerifyBindingFactory : (Fragment) -> FragmentEmailCodeVerifyBinding {
    override fun invoke(fragment: Fragment): FragmentEmailCodeVerifyBinding {
        // requireView throws IllegalStateException when the fragment has no view.
        val rootView = fragment.requireView()
        return if (rootView is StateLayout) {
            FragmentEmailCodeVerifyBinding.bind(rootView.findContentChild() ?: fragment.requireView())
        } else {
            FragmentEmailCodeVerifyBinding.bind(fragment.requireView())
        }
    }
}
