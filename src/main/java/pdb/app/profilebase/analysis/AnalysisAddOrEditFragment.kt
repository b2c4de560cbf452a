/*
 * Screen for writing a new analysis of a profile or editing an existing one; ids, prefilled
 * content and content functions arrive as fragment arguments. onViewCreated fills the editor,
 * limits its length to 5000, opens the keyboard and starts collecting the view model's edit state.
 * The confirm button sends the text to saveAnalysis, and StateCollector turns each emitted state
 * into a loading dialog, a toast and leaving the screen. Leaving finishes the host when it is
 * EditAnalysisActivity and otherwise pops the back stack. The view model's edit state is cleared
 * when the view is destroyed.
 */
package pdb.app.profilebase.analysis

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.View.OnClickListener
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.toast.AppToast
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadingTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.AbsEditFragment
import pdb.app.common.track.Track
import pdb.app.profilebase.ProfileShareState
import pdb.app.profilebase.databinding.FragmentAddOrEditAnalysisBinding
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.wording.R
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ResultState2
import unnamed.RichTextFormatter
import unnamed.ViewBindingDelegate
import unnamed.launchInLifecycle
import unnamed.obtainViewModel
import pdb.app.repo.post.ContentFunction
import unnamed.setTextAndMoveCursorToEnd
import unnamed.showImeDelayed

@StabilityInferred(parameters = 0)
class AnalysisAddOrEditFragment :
    AbsEditFragment<AnalysisVoteEditMainViewModel>(
        pdb.app.profilebase.R.layout.fragment_add_or_edit_analysis,
        AnalysisVoteEditMainViewModel::class.java,
        true
    ), OnClickListener, PagerInterface {
    /**
     * Bound through BindingFactory, which looks inside a StateLayout root for its content child.
     */
    private val binding: FragmentAddOrEditAnalysisBinding by ViewBindingDelegate(BindingFactory())

    /**
     * Loading view on the confirm button, returned by setupAppTopBar; it is updated on every
     * emitted state.
     */
    private var loadingView: LoadingTextView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearEditState()
    }

    /**
     * Required argument; reading it when no profileId was passed throws IllegalArgumentException.
     */
    private val profileId by lazy {
        requireArguments().getString("profileId")
            ?: throw IllegalArgumentException("Required value was null.")
    }
    /**
     * A null or empty analysisId means a new analysis. It decides the toast text and whether the
     * result is shared and tracked.
     */
    private val analysisId by lazy {
        requireArguments().getString("id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backPressedCallback.isEnabled = true
        binding.appTopBar.setClickListener(this)
        loadingView = setupAppTopBar(
            binding.appTopBar,
            binding.editAnalysis,
            getString(R.string.common_ok)
        )
        binding.editAnalysis.let { edit ->
            requireArguments().getString("pdbPageName").let {
                if (!it.isNullOrEmpty()) {
                    binding.appTopBar.setTitle(getString(R.string.pdb_page_leave_a_message))
                    edit.hint = getString(R.string.user_add_new_pdb_page_analysis_hint, it)
                } else {
                    edit.setHint(R.string.user_add_new_analysis_hint)
                }
            }
            // Prefilled content, empty when absent, goes through RichTextFormatter with the passed
            // functions, and the cursor is placed at its end.
            edit.setTextAndMoveCursorToEnd(
                RichTextFormatter.applyFunctions(
                    null,
                    requireArguments().getString("content").orEmpty(),
                    requireArguments().getParcelableArrayList<ContentFunction>("functions"),
                    true, false, null, false
                )
            )
        }
        // bindTitle ties tvLengthHint to the editor with a limit of 5000 characters.
        bindTitle(
            binding.tvLengthHint,
            binding.editAnalysis,
            5000
        )
        binding.editAnalysis.showImeDelayed(viewLifecycleOwner.lifecycleScope)
        // Collection runs in a lifecycle-bound scope, and each emission goes to StateCollector.
        launchInLifecycle {
            viewModel
                .editStateFlow
                .collect(StateCollector(this@AnalysisAddOrEditFragment))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // An is-check is used here, so subclasses of EditAnalysisActivity also finish;
            // onBackPressed2 compares the exact class instead.
            pdb.app.base.R.id.nav_back -> {
                if (activity is EditAnalysisActivity) {
                    activity?.finish()
                    return
                }
                parentFragmentManager.popBackStack()
            }
            pdb.app.base.R.id.appTopBarConfirm -> {
                // Sends the editor's current text; analysisId stays null when the analysis is new.
                viewModel.saveAnalysis(
                    profileId = profileId,
                    analysisId = analysisId,
                    content = binding.editAnalysis.text.toString()
                )
            }
        }
    }

    /**
     * Holds the fragment and runs handleState on each ResultState2 the edit state flow emits.
     */
    class StateCollector(private val fragment: AnalysisAddOrEditFragment) :
        FlowCollector<ResultState2<AnalysisDetailData>> {

        override suspend fun emit(value: ResultState2<AnalysisDetailData>) {
            handleState(value)
        }

        private suspend fun handleState(state: ResultState2<AnalysisDetailData>) {
            with(fragment) {
                // The confirm button shows loading only while the state is LOADING; every other
                // state turns it off.
                loadingView?.setLoading(state.state == LoadState.LOADING)
                when (state.state) {
                    LoadState.SUCCESS -> {
                        releaseLoadingDialog()
                        AppToast.newBuilder()
                            .setMessageRes(
                                if (fragment.analysisId.isNullOrEmpty()) {
                                    state.value?.let {
                                        obtainViewModel(ProfileShareState::class.java, true)
                                            .postAnalysisDetail(it)
                                    }
                                    Track.trackProfileAnalysis(
                                        profile_id = fragment.profileId,
                                        profile_name = arguments?.getString("name") ?: "",
                                        content_length = binding.editAnalysis.length()
                                    )
                                    R.string.common_sent
                                } else R.string.common_succes
                            )
                            .setIconRes(pdb.app.base.R.drawable.ic_done)
                            .show()
                        // Success always closes the screen: an exact EditAnalysisActivity host
                        // finishes, and any other host pops this fragment.
                        if (activity?.javaClass == EditAnalysisActivity::class.java) {
                            requireActivity().finish()
                            return@with
                        }
                        parentFragmentManager.popBackStack()
                    }
                    // An error only dismisses the dialog; this collector shows no message for it.
                    LoadState.ERROR -> {
                        releaseLoadingDialog()
                    }
                    LoadState.LOADING -> {
                        // Besides the button's loading state, a sending dialog is shown while the
                        // state is LOADING.
                        showLoadingDialog(getString(R.string.common_sending))
                    }
                    else -> releaseLoadingDialog()
                }
            }
        }

    }

    override fun onBackPressed2() {
        if (activity?.javaClass == EditAnalysisActivity::class.java)
            requireActivity().finish()
        else
            parentFragmentManager.popBackStack()
    }

    override fun onItemClick(adapter: BaseAdapter<*>, itemView: View, position: Int) {
        itemView.id
    }

    companion object {
        /**
         * Null values are stored as they are; a null id puts the screen in add mode.
         */
        fun newInstance(
            profileId: String,
            id: String?,
            content: String?,
            name: String?,
            pdbPageName: String? = null,
            functions: ArrayList<out Parcelable>? = null
        ): AnalysisAddOrEditFragment = AnalysisAddOrEditFragment().apply {
            arguments = Bundle().also {
                it.putString("profileId", profileId)
                it.putString("id", id)
                it.putString("content", content)
                it.putString("pdbPageName", pdbPageName)
                it.putString("name", name)
                // Read back as ContentFunction items when the editor is prefilled.
                it.putParcelableArrayList("functions", functions)
            }
        }
    }

    /**
     * When the root is a StateLayout, the binding is made on its content child, or on the root
     * itself if there is no content child.
     */
    class BindingFactory : (Fragment) -> FragmentAddOrEditAnalysisBinding {
        override fun invoke(fragment: Fragment): FragmentAddOrEditAnalysisBinding {
            return if (fragment.requireView() is StateLayout) {
                FragmentAddOrEditAnalysisBinding.bind(
                    (fragment.requireView() as StateLayout).findContentChild()
                        ?: fragment.requireView()
                )
            } else {
                FragmentAddOrEditAnalysisBinding.bind(fragment.requireView())
            }
        }

    }

}
