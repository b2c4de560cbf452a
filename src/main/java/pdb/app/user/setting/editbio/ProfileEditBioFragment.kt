/*
 * Screen for editing the user's bio, built on the shared edit-fragment base with the
 * profile-setting view model. On creation it fills the field with the current bio, moves the
 * cursor to the end, focuses the field and shows the keyboard. The top-bar confirm button sends
 * the text to the view model's updateBio. The view model's bioFlow then drives the button's
 * loading state and closes the screen on success, while back navigation pops it without saving.
 */
package pdb.app.user.setting.editbio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import pdb.app.base.R
import pdb.app.base.wigets.StateLayout
import pdb.app.common.AbsEditFragment
import pdb.app.user.R as UserR
import pdb.app.user.databinding.FragmentProfileEditBioBinding
import pdb.app.user.setting.UserProfileSettingViewModel
import unnamed.LoadState
import unnamed.ViewBindingDelegate
import unnamed.focusAndShowKeyboard
import unnamed.setTextAndMoveCursorToEnd
import unnamed.contentView
import unnamed.launchInLifecycle

class ProfileEditBioFragment: AbsEditFragment<UserProfileSettingViewModel>(
    UserR.layout.fragment_profile_edit_bio,
    UserProfileSettingViewModel::class.java,
    true
), View.OnClickListener {
    // Binds against the StateLayout's content view when the root is wrapped in one
    private val binding: FragmentProfileEditBioBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            FragmentProfileEditBioBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentProfileEditBioBinding.bind(fragment.requireView())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> parentFragmentManager.popBackStack()
            R.id.appTopBarConfirm -> {
                val model = viewModel
                // A null text sends nothing, but an empty one is still passed on.
                binding.editBio.text?.let { model.updateBio(it.toString()) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnConfirm = setupAppTopBar(binding.appTopBar, binding.editBio)
        bindTitle(binding.tvLengthHint, binding.editBio, 2000)
        binding.editBio.setTextAndMoveCursorToEnd(getUserContext().userInfo().value?.bio.orEmpty())
        binding.editBio.focusAndShowKeyboard()
        // Set from the prefilled text: a stored bio of "hi" gives true, and no stored bio gives
        // false.
        allowEmpty = binding.editBio.text.isNullOrEmpty().not()
        launchInLifecycle {
            viewModel.bioFlow.collect { state ->
                when (state) {
                    LoadState.LOADING -> btnConfirm.setLoading(true)
                    else -> {
                        btnConfirm.setLoading(false)
                        // Only SUCCESS closes the screen; any other state that is not loading just
                        // clears the spinner and leaves the screen open.
                        if (state == LoadState.SUCCESS) {
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
    }
}
