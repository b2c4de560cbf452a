/*
 * Screen for editing the username, sharing the activity-scoped UserProfileSettingViewModel.
 * onViewCreated wires the top bar and a 30-length hint, prefills the current username, and maps
 * the keyboard's Done action onto the confirm button, so both paths reach updateUsername through
 * onClick. Save states from usernameFlow go to ProfileEditUsernameStateCollector, which reaches
 * the binding through the companion's bindingOf accessor.
 */
package pdb.app.user.setting.editname

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import pdb.app.base.R
import pdb.app.common.AbsEditFragment
import pdb.app.user.databinding.FragmentProfileEditUsernameBinding
import pdb.app.user.setting.UserProfileSettingViewModel
import unnamed.ViewBindingDelegate
import kotlinx.coroutines.flow.filterNotNull
import unnamed.focusAndShowKeyboard
import unnamed.launchInLifecycle
import unnamed.updateSystemBars
import unnamed.setTextAndMoveCursorToEnd

class ProfileEditUsernameFragment : AbsEditFragment<UserProfileSettingViewModel>(
    pdb.app.user.R.layout.fragment_profile_edit_username,
    UserProfileSettingViewModel::class.java,
    true,
), View.OnClickListener {
    private val binding by ViewBindingDelegate(ProfileEditUsernameBindingFactory())
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Only becoming visible updates the system bars. Becoming hidden does nothing, and a
            // fragment with no activity is skipped.
            activity?.let { updateSystemBars(it.window, false) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> parentFragmentManager.popBackStack()
            R.id.appTopBarConfirm -> {
                // The binding is only reachable while the view exists
                if (view == null) return
                viewModel.updateUsername(binding.editUsername.text?.toString() ?: return)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirmButton = setupAppTopBar(binding.appTopBar, binding.editUsername)
        bindTitle(binding.tvLengthHint, binding.editUsername, 30)
        binding.editUsername.setTextAndMoveCursorToEnd(getUserContext().userInfo.value?.username ?: "")
        binding.editUsername.focusAndShowKeyboard()
        binding.editUsername.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // performClick goes through the confirm button's click listener, giving the same
                // path as tapping it. Returning true consumes Done, and other actions fall
                // through.
                confirmButton.performClick()
                true
            } else false
        }

        launchInLifecycle {
            viewModel.usernameFlow.filterNotNull().collect(ProfileEditUsernameStateCollector(confirmButton, this@ProfileEditUsernameFragment))
        }
    }
    companion object {
        /**
         * Exposes the private binding to the state collector, which needs the limit hint views.
         */
        internal fun ProfileEditUsernameFragment.bindingOf() = binding
    }
}
