/*
 * Screen for editing the user's "from" text, sharing the activity-scoped
 * UserProfileSettingViewModel with other profile editors. onViewCreated sets up the top bar and
 * length hint, prefills the field from the current user info, shows the keyboard, and starts
 * collecting fromFlow. Tapping confirm sends the field's text to updateLocation.
 * ProfileEditFromStateCollector then turns the resulting load states into button feedback and
 * navigation back.
 */
package pdb.app.user.setting.editfrom

import android.os.Bundle
import android.view.View
import pdb.app.base.R
import pdb.app.common.AbsEditFragment
import pdb.app.user.databinding.FragmentProfileEditFromBinding
import pdb.app.user.setting.UserProfileSettingViewModel
import unnamed.ViewBindingDelegate
import kotlinx.coroutines.flow.filterNotNull
import unnamed.focusAndShowKeyboard
import unnamed.launchInLifecycle
import unnamed.setTextAndMoveCursorToEnd

class ProfileEditFromFragment : AbsEditFragment<UserProfileSettingViewModel>(
    layoutResId = pdb.app.user.R.layout.fragment_profile_edit_from,
    vm = UserProfileSettingViewModel::class.java,
    activityModel = true,
), View.OnClickListener {
    private val binding by ViewBindingDelegate(ProfileEditFromBindingFactory())
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> parentFragmentManager.popBackStack()
            R.id.appTopBarConfirm -> {
                // A null text returns early, so the view model is not called.
                viewModel.updateLocation(binding.editFrom.text?.toString() ?: return)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirmButton = setupAppTopBar(binding.appTopBar, binding.editFrom)
        // 50 is the length value handed to bindTitle for this field's hint view.
        bindTitle(binding.tvLengthHint, binding.editFrom, 50)
        binding.editFrom.setTextAndMoveCursorToEnd(getUserContext().userInfo.value?.from ?: "")
        binding.editFrom.focusAndShowKeyboard()
        // allowEmpty is true only when the prefilled value is non-empty: an existing value "Paris"
        // gives true, while a missing value prefilled as "" gives false.
        allowEmpty = binding.editFrom.text.isNullOrEmpty().not()

        launchInLifecycle {
            // filterNotNull drops null states, so the collector only receives real LoadState
            // values.
            viewModel.fromFlow.filterNotNull().collect(ProfileEditFromStateCollector(confirmButton, this@ProfileEditFromFragment))
        }
    }
}
