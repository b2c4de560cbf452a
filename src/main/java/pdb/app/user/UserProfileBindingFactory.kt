/*
 * Creates the profile view binding from a fragment's view. When the root is a StateLayout, the
 * binding is bound to its content child, falling back to the root if none is found; any other root
 * is bound directly. Being a function type, the class can be passed where a
 * Fragment-to-ViewBinding function is expected.
 */
package pdb.app.user

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentHomeUserProfileBinding

class UserProfileBindingFactory : ((Fragment) -> ViewBinding) {

    fun bindFragment(thisRef: Fragment): ViewBinding {
        // requireView throws if the fragment has no view, so this works only while the view
        // exists.
        val view = thisRef.requireView()
        val binding: FragmentHomeUserProfileBinding
        if (view is StateLayout) {
            val contentChild = view.findContentChild() ?: thisRef.requireView()
            binding = FragmentHomeUserProfileBinding.bind(contentChild)
        } else {
            binding = FragmentHomeUserProfileBinding.bind(thisRef.requireView())
        }

        return binding
    }

    override fun invoke(thisRef: Fragment): ViewBinding = bindFragment(thisRef)
}
