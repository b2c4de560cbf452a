/*
 * Lets the user edit a job title and a company name, then submit both to the shared profile
 * settings view model. onViewCreated builds the two text inputs in code and puts them into the two
 * action rows. It enables the submit button while either input has text and sends the trimmed
 * values to updateJob. It then collects uiState to fill the inputs from the loaded works and to
 * show the button's loading state during an update.
 */
package pdb.app.user.setting.profession

import android.os.Bundle
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.Gravity
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.wigets.LoadingTextView
import pdb.app.base.wigets.PBDEditTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.repo.user.WorkBody
import pdb.app.user.R
import pdb.app.user.databinding.FragmentUserProfessionBinding
import pdb.app.user.setting.UserProfileSettingViewModel
import unnamed.LoadState
import unnamed.ViewBindingDelegate
import unnamed.consumeIfChanged
import unnamed.dpSystem
import unnamed.getColorCompat
import unnamed.navigateBack
import unnamed.runIfChangedOrForced
import unnamed.setEnabledWithAlpha
import unnamed.setTextAndMoveCursorToEnd
import unnamed.showImeDelayed
import unnamed.contentView
import unnamed.launchInLifecycle

/**
 * The fragment is its own click listener, handling the top bar back button and taps on either
 * action row.
 */
class ProfessionFragment : BaseUserNoStateFragment<UserProfileSettingViewModel>(
    R.layout.fragment_user_profession,
    UserProfileSettingViewModel::class.java,
    true
), View.OnClickListener {

    // binds against the StateLayout's content view when the root is a StateLayout
    private val binding: FragmentUserProfessionBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // If the StateLayout has no content view, binding falls back to the root view itself.
        val bindingView = if (root is StateLayout) {
            root.contentView() ?: fragment.requireView()
        } else {
            fragment.requireView()
        }
        FragmentUserProfessionBinding.bind(bindingView)
    }
    /**
     * Both inputs are kept so onClick can reach them; they stay null until onViewCreated assigns
     * them.
     */
    private var jobInput: PBDEditTextView? = null
    private var companyInput: PBDEditTextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setClickListener(this)
        val btnConfirm = binding.appTopBar.addLoadingTextButton(
            pdb.app.base.R.id.appTopBarConfirm,
            getString(pdb.app.wording.R.string.common_submit)
        ).apply {
            // Submit starts disabled and faded until updateButtonState sees text in either input.
            isEnabled = false
            alpha = 0.3F
        }
        // loadWork's result arrives through uiState.works, which the collector below uses to fill
        // the inputs.
        viewModel.loadWork()

        val jobView = PBDEditTextView(requireContext()).apply {
            setTextColor(this@ProfessionFragment.getColorCompat(pdb.app.base.R.color.gray_02))
            setHintTextColor(
                this@ProfessionFragment.getColorCompat(
                    pdb.app.base.R.color.gray_04
                )
            )
            textSize = 14F
            setHint(pdb.app.wording.R.string.common_job)
            background = null
            gravity = Gravity.END
            minWidth = 80.dpSystem.toInt()

            // Input is capped at 30 characters, so longer typed or pasted text is cut to that
            // length.
            filters = arrayOf<InputFilter>(LengthFilter(30))
        }
        val companyView = PBDEditTextView(requireContext()).apply {
            setTextColor(
                this@ProfessionFragment.getColorCompat(
                    pdb.app.base.R.color.gray_02
                )
            )
            setHintTextColor(
                this@ProfessionFragment.getColorCompat(
                    pdb.app.base.R.color.gray_04
                )
            )
            textSize = 14F

            setHint(pdb.app.wording.R.string.profile_company_hint)
            background = null
            gravity = Gravity.END
            minWidth = 80.dpSystem.toInt()

            filters = arrayOf<InputFilter>(LengthFilter(30))
        }
        jobInput = jobView
        companyInput = companyView
        binding.jobAction.setEndView(jobView)
        binding.companyAction.setEndView(companyView)
        binding.jobAction.setOnClickListener(this@ProfessionFragment)
        binding.companyAction.setOnClickListener(this@ProfessionFragment)

        // set state inside this fragment
        jobView.addTextChangedListener {
            // Both listeners run the same check, so the button always reflects the combined state
            // of the two inputs.
            updateButtonState(jobView, companyView, btnConfirm)
        }
        companyView.addTextChangedListener {
            updateButtonState(jobView, companyView, btnConfirm)
        }

        btnConfirm.setOnClickListener {
            // Leading and trailing spaces are trimmed only here, at submit time, not in the enable
            // check.
            val newJob = jobView.text.toString().trim()
            val newCompany = companyView.text.toString().trim()
            viewModel.updateJob(newJob, newCompany)
        }

        launchInLifecycle {
            // With force true, the first emission fills the inputs. Later emissions refill them
            // only when works changes, so an unrelated state update does not overwrite what the
            // user is typing.
            var force = true
            viewModel.uiState.collectLatest {
                it.works.runIfChangedOrForced(force) {
                    fillFields(jobView, companyView, it)
                }

                // Only a change in workUpdateState toggles the loading state, not every emission.
                it.workUpdateState.consumeIfChanged {
                    setLoadingState(btnConfirm, it)
                }

                force = false
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> {
                navigateBack()
            }

            R.id.jobAction -> {
                // The keyboard for the tapped row's input opens after a 100 ms delay on the
                // lifecycle scope.
                jobInput?.showImeDelayed(lifecycleScope, 100L)
            }

            R.id.companyAction -> {
                companyInput?.showImeDelayed(lifecycleScope, 100L)
            }
        }
    }

    private fun updateButtonState(
        jobView: PBDEditTextView,
        companyView: PBDEditTextView,
        btnConfirm: LoadingTextView
    ) {
        // Any character counts, spaces included. For example, job "" with company "A" enables the
        // button, and both empty disables it.
        val enableAction = jobView.text.isNullOrEmpty().not() ||
                companyView.text.isNullOrEmpty().not()
        btnConfirm.setEnabledWithAlpha(enableAction)
    }

    private fun fillFields(
        jobView: PBDEditTextView,
        companyView: PBDEditTextView,
        works: WorkBody?
    ) {
        // A null works leaves the current text unchanged.
        works ?: return
        // Setting text fires the text change listeners, so filling the inputs also updates the
        // submit button.
        jobView.setTextAndMoveCursorToEnd(works.job)
        companyView.setTextAndMoveCursorToEnd(works.company)
    }

    private fun setLoadingState(
        btnConfirm: LoadingTextView,
        loadState: LoadState
    ) {
        // The spinner shows only for LOADING; every other state clears it.
        btnConfirm.setLoading(loadState == LoadState.LOADING)
    }
}// ProfessionFragment
