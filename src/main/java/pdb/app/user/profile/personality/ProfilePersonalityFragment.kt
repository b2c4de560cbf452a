/*
 * Wires the analysis list, a pull-to-refresh and the optional search filter for one profile, whose
 * id comes from the arguments that newInstance sets. onViewCreated hands the id to the view model
 * and requests the pinned analysis. It then collects uiState for the rows and scroll requests, and
 * starts the first page collection. The filter's visibility can be set before the view exists and
 * is applied once it does.
 */
package pdb.app.user.profile.personality

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.user.R as UserR
import pdb.app.user.databinding.FragmentProfilePersonalityBinding
import unnamed.LoadState
import unnamed.SortLabels
import unnamed.TabReselectListener
import unnamed.viewBinding

/**
 * The personality (typology) tab of a profile's detail page: the analyses users wrote on the
 * profile, the pinned one first, loaded through [ProfilePersonalityViewModel]; a pull reloads the
 * first page.
 */
class ProfilePersonalityFragment : BaseUserCommentFragment<ProfilePersonalityViewModel>(
    UserR.layout.fragment_profile_personality,
    ProfilePersonalityViewModel::class.java
), TabReselectListener {

    private val binding by viewBinding(FragmentProfilePersonalityBinding::bind)
    private val feedsAdapter = PersonalityFeedsAdapter()
    /**
     * Holds the filter's last requested visibility so it survives until the view is created.
     */
    private var topVisible = false

    private val profileId: String
        get() = requireNotNull(requireArguments().getString(ARG_PROFILE_ID))

    /** Kept while there is no view yet; onViewCreated applies it. */
    fun setTopContainerVisible(visible: Boolean) {
        topVisible = visible
        // Without a view the binding cannot be read, so only the field changes; onViewCreated
        // applies it later.
        if (view != null) {
            binding.searchFilterView.isVisible = visible
        }
    }

    override fun onTabReselected() {
        binding.rvPersonalityFeeds.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchFilterView.isVisible = topVisible
        binding.rvPersonalityFeeds.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPersonalityFeeds.adapter = feedsAdapter
        // A pull calls loadNextPage with reset = true, which restores the default sort and range
        // before loading.
        binding.refreshLayout.setOnRefreshListener { loadNextPage(reset = true) }

        viewModel.setProfileId(profileId)
        viewModel.loadAnalysis(profileId)
        launchOnView {
            viewModel.uiState.collectLatest { event ->
                event.items?.let { feedsAdapter.setItems(it) }
                // The view model asks for a scroll to the top, so the list returns to its first
                // row.
                if (event.requestScrollToTop) {
                    binding.rvPersonalityFeeds.scrollToPosition(0)
                }
            }
        }
        // The first load keeps whatever filters the view model already holds.
        loadNextPage(reset = false)
    }

    /** Collects one page; a reset starts again from the first page with the current filters. */
    private fun loadNextPage(reset: Boolean) {
        if (reset) {
            viewModel.resetFilters(SortLabels.sortFlagToName(1), RANGE_ALL)
        }
        // Each call launches its own collection on the view's scope.
        launchOnView {
            viewModel.observeAnalysisList().collectLatest { event ->
                if (event.loadState != LoadState.LOADING) {
                    binding.refreshLayout.finishRefresh()
                }
                // While rows are already shown, LOADING is replaced by NONE so the list stays
                // visible. For example, 20 rows and LOADING show NONE; 0 rows and LOADING show the
                // loading state.
                binding.stateLayout.showState(
                    if (event.loadState == LoadState.LOADING && feedsAdapter.itemCount > 0) LoadState.NONE else event.loadState
                )
            }
        }
    }

    companion object {
        private const val ARG_PROFILE_ID = "profileId"
        private const val RANGE_ALL = "all"

        /**
         * The id is stored under "profileId", which the profileId getter requires, so the fragment
         * must be built through newInstance.
         */
        fun newInstance(profileId: String) = ProfilePersonalityFragment().apply {
            arguments = bundleOf(ARG_PROFILE_ID to profileId)
        }
    }
}
