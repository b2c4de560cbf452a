/*
 * Binds a fragment's view to FragmentProfileDetailBinding. When the root is a StateLayout, it
 * binds the StateLayout's content child; otherwise it binds the root itself.
 */
package pdb.app.user.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentProfileDetailBinding

class FragmentBindingFactory : Function1<Fragment, ViewBinding> {
    override fun invoke(fragment: Fragment): ViewBinding {
        return if (fragment.requireView() is StateLayout) {
            val content: View? = (fragment.requireView() as StateLayout).findContentChild()
            // If findContentChild returns null, the whole StateLayout root is bound instead.
            FragmentProfileDetailBinding.bind(content ?: fragment.requireView())
        } else {
            FragmentProfileDetailBinding.bind(fragment.requireView())
        }
    }

}
