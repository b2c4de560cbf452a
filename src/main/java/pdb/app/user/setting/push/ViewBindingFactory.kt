package pdb.app.user.setting.push

import android.view.View
import androidx.fragment.app.Fragment
import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentPushNotifyManagerBinding

class ViewBindingFactory : (Fragment) -> FragmentPushNotifyManagerBinding {
    // A StateLayout root wraps the real content; bind to its content child when there is one
    override fun invoke(fragment: Fragment): FragmentPushNotifyManagerBinding {
        // Falls back to the root view when the StateLayout has no content child, so binding always
        // receives a view.
        return if (fragment.requireView() is StateLayout) {
            FragmentPushNotifyManagerBinding.bind(
                (fragment.requireView() as StateLayout).findContentChild()
                    ?: fragment.requireView()
            )
        } else {
            FragmentPushNotifyManagerBinding.bind(fragment.requireView())
        }
    }
}
