/*
 * Screen for editing the user's education (degree level, graduation year and institution name),
 * which is sent to UserProfileSettingViewModel on submit. Saved values arrive through uiState and
 * fill the fields. The degree and year rows open DegreeLevelSheet and GraduationYearSheet, whose
 * callbacks overwrite selectedLevel and graduationYear. Those two fields and the text in
 * institutionInput are what onConfirmClicked sends, so local picks win over loaded data until a
 * new institution emission replaces them.
 */
package pdb.app.user.setting.education

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R
import pdb.app.base.wigets.LoadingTextView
import pdb.app.base.wigets.PBDEditTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.network.EducationLevel
import pdb.app.user.R as UserR
import pdb.app.user.databinding.FragmentUserEducationBinding
import pdb.app.user.setting.UserProfileSettingViewModel
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.consumeIfChanged
import unnamed.dp
import unnamed.navigateBack
import unnamed.runIfChangedOrForced
import unnamed.showImeDelayed
import unnamed.launchInLifecycle

class EducationFragment : BaseUserNoStateFragment<UserProfileSettingViewModel>(
    UserR.layout.fragment_user_education,
    UserProfileSettingViewModel::class.java,
    true
), View.OnClickListener {

    private val binding by ViewBindingDelegate(BindingFactory())

    /**
     * These hold the local picks and stay null until loaded data or a sheet sets them;
     * onConfirmClicked reads both.
     */
    private var selectedLevel: EducationLevel? = null
    private var graduationYear: Int? = null
    private var institutionInput: PBDEditTextView? = null
    private var confirmButton: LoadingTextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        val btn = binding.appTopBar.addLoadingTextButton(
            R.id.appTopBarConfirm,
            getString(WordingR.string.common_submit)
        )
        confirmButton = btn

        // 机构位置
        institutionInput = PBDEditTextView(requireContext()).apply {
            setTextColor(colorOf(R.color.gray_02))
            setHintTextColor(colorOf(R.color.gray_04))
            textSize = 14f
            setHint(WordingR.string.common_Institution)
            background = null
            gravity = Gravity.END
            setMinWidth(80.dp)
            // Limits the institution name to 30 characters; longer input is cut at that length.
            filters = arrayOf(InputFilter.LengthFilter(30))
        }
        binding.institutionAction.addEndView(institutionInput!!)
        // Loaded institution data is applied by the uiState observer below, not here.
        viewModel.loadInstitution()

        binding.degreeAction.setOnClickListener(this)
        binding.graduationAction.setOnClickListener(this)
        binding.institutionAction.setOnClickListener(this)

        btn.setOnClickListener {
            onConfirmClicked(institutionInput!!, it)
        }

        // observe the view model's state
        launchInLifecycle {
            // the saved institution is applied on the first emission even if unchanged
            var force = true
            viewModel.uiState.collectLatest { ui ->
                ui.institution.runIfChangedOrForced(force) { d ->
                    if (d != null) {
                        institutionInput?.setText(d.institution)
                        // A stored year of 0 or less leaves graduationYear null and the row
                        // untouched, so a saved 0 is later submitted as -1 unless the user picks a
                        // year.
                        graduationYear = d.graduationYear.takeIf { it > 0 }?.also {
                            binding.graduationAction.setValue(it.toString())
                        }
                        selectedLevel = d.educationLevel
                        binding.degreeAction.setValue(d.educationLevel.level)
                    }
                }
                ui.institutionUpdateState.consumeIfChanged {
                    // The submit button shows its loading state only while the update state is
                    // LOADING; any other state clears it.
                    btn.setLoading(it == LoadState.LOADING)
                }
                force = false
            }
        }
    }

    private fun onConfirmClicked(input: PBDEditTextView, button: View) {
        // Without a chosen level the id falls back to an empty string, and with no year -1 is
        // sent; the name is trimmed of surrounding whitespace.
        val id = selectedLevel?.id.orEmpty()
        val name = input.text.toString().trim()
        viewModel.updateEducation(id, name, graduationYear ?: -1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> navigateBack()
            UserR.id.degreeAction -> {
                DegreeLevelSheet().apply {
                    arguments = Bundle().apply {
                        // The local pick takes precedence over the saved level, so the sheet
                        // checks what the user last chose; with neither, no "id" is put and
                        // nothing is preselected.
                        val level = selectedLevel
                            ?: viewModel.uiState.value.institution.data?.educationLevel
                        if (level != null) {
                            putString("id", level.id)
                        }
                    }
                    onSelected = {
                        selectedLevel = it
                        this@EducationFragment.binding.degreeAction.setValue(it.level)
                    }
                    // Qualified because, inside apply, an unqualified parentFragmentManager would
                    // be the new sheet's own, which throws before the sheet is attached.
                    show(this@EducationFragment.parentFragmentManager, "DegreeLevelSheet")
                }
            }
            UserR.id.graduationAction -> {
                GraduationYearSheet().apply {
                    onYearSelected = {
                        graduationYear = it
                        this@EducationFragment.binding.graduationAction.setValue(it.toString())
                    }
                    show(this@EducationFragment.parentFragmentManager, "GraduationYearSheet")
                }
            }
            UserR.id.institutionAction -> {
                // Passes lifecycleScope so the delayed keyboard request runs within this
                // fragment's lifecycle.
                institutionInput?.showImeDelayed(lifecycleScope, 100)
            }
        }
    }

    private class BindingFactory : (Fragment) -> FragmentUserEducationBinding {
        override fun invoke(fragment: Fragment): FragmentUserEducationBinding {
            val root = fragment.requireView()
            // Binds the content child when the root view is a StateLayout, falling back to the
            // root itself if findContentChild returns null; any other root is bound directly.
            return if (root is StateLayout) {
                val content = root.findContentChild() ?: fragment.requireView()
                FragmentUserEducationBinding.bind(content)
            } else {
                FragmentUserEducationBinding.bind(fragment.requireView())
            }
        }
    }
}
