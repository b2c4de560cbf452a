/*
 * Shows a screen with one switch controlling whether the user's region is shown. The switch starts
 * from the current user info; each tap flips it and records the new value. The recorded value is
 * handed to the view model only when the view is destroyed, so nothing is submitted if the switch
 * was never tapped.
 */
package pdb.app.user.appsetting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import pdb.app.base.R
import pdb.app.base.wigets.ActionCell
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.Switcher
import pdb.app.common.BaseUserFragment
import pdb.app.user.R as UserR
import pdb.app.user.databinding.FragmentManageCountryBinding
import unnamed.ViewBindingDelegate
import unnamed.navigateBack
import unnamed.contentView

class ManageCountryFragment : BaseUserFragment<ManageCountryViewModel>(
    UserR.layout.fragment_manage_country, ManageCountryViewModel::class.java
), View.OnClickListener {

    // Binds against the content view of a StateLayout root when there is one
    private val binding: FragmentManageCountryBinding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            FragmentManageCountryBinding.bind(view.contentView ?: fragment.requireView())
        } else {
            FragmentManageCountryBinding.bind(fragment.requireView())
        }
    }

    /**
     * Null until the first tap, which makes onDestroyView skip the update; afterwards it holds the
     * latest switch value.
     */
    private var checkedState: Boolean? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> this.navigateBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val model = lazyViewModel
        // Two taps starting from off leave false here, so false is still submitted even though it
        // is unchanged.
        checkedState?.let { state ->
            model.setRegionShown(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val switcher = Switcher(requireContext())
        binding.appTopBar.setClickListener(this)
        // Null user info, a null region or a region that is not shown all start the switch
        // unchecked.
        switcher.checked = userContext.userInfo.value?.region?.shown == true

        binding.settingShowCountry.setEndView(switcher)

        switcher.setOnClickListener {
            // The value is read after toggle(), so it is the switch state the user now sees.
            switcher.toggle()
            checkedState = switcher.checked
        }
    }
}
