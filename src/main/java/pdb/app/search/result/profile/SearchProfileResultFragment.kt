/*
 * Shows profile search results in a paged list, with category filters above it. Filter changes,
 * retries and non-null search queries reset the adapter, and more pages come from the view model's
 * pagingSubcategoryFlow. The StateLayout shows the load state of the first page only. Tapping a
 * profile either returns it to the calling activity or opens the profile, depending on the "scene"
 * argument.
 */
package pdb.app.search.result.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.rate.InAppRateSheet
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.repo.profile.ProfileCard as ProfileItem
import pdb.app.search.R
import pdb.app.search.databinding.FragmentSearchResultProfileBinding
import pdb.app.search.result.SearchingResultViewModel
import unnamed.ContentType
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.catchError

class SearchProfileResultFragment : BaseUserNoStateFragment<SearchingResultViewModel>(
    R.layout.fragment_search_result_profile,
    SearchingResultViewModel::class.java,
    true
), PagerInterface {

    // When the root view is a StateLayout, bind to its content view instead
    private val binding: FragmentSearchResultProfileBinding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            // If contentView() returns null, the binding falls back to the root view itself.
            FragmentSearchResultProfileBinding.bind(view.contentView() ?: fragment.requireView())
        } else {
            FragmentSearchResultProfileBinding.bind(fragment.requireView())
        }
    }
    private val adapter = ProfileAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateLayout = binding.profileStateLayout
        stateLayout.apply {
            setOnErrorRetryClick {
                // A retry after an error resets the adapter the same way a filter change does.
                adapter.reset(true)
            }
        }
        viewModel.loadCategoryList()
        // The first selected filter is the first argument, and the last one is the second argument
        // only when two or more are selected. For example, [A] gives (A.id, null) and [A, B, C]
        // gives (A.id, C.id), so middle entries are dropped.
        binding.categoryFilters.onFilterChanged = { list ->
            viewModel.setFilters(
                list.firstOrNull()?.id,
                if (list.size > 1) list.last().id else null
            )
            adapter.reset(true)
        }
        binding.rvProfiles.layoutManager = LinearLayoutManager(requireContext())
        binding.rvProfiles.adapter = adapter.withLoadMore(lifecycle, resultCollect = { index, state ->
            if (index <= 0) {
                stateLayout.showState(state.loadState)

            } else {
                stateLayout.showState(LoadState.NONE)
            }
        }, loadMoreAction = {
            viewModel.pagingSubcategoryFlow
        })
        // The fragment itself receives item clicks, which onItemClick below handles.
        adapter.setOnItemClickListener(this)
        launchOnView {
            viewModel.searchQueryFlow.collect {
                // A null query is ignored. Unlike the retry and filter resets, this reset is
                // called without the true argument.
                if (it != null)
                    adapter.reset()
            }
        }
        launchOnView {
            viewModel.filterFlow.onEach {
                // Emissions that arrive once the lifecycle is destroyed are dropped before they
                // touch the binding.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED)
                    return@onEach
                // A null filter value leaves the current filters unchanged.
                it.value?.let { list ->
                    binding.categoryFilters.setFilters(list)
                }
            }.catchError().collect()
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, v: View, position: Int) {
        when (adapter) {
            is ProfileAdapter -> {
                val item = adapter.getItem(position)
                when (v.id) {
                    // Only clicks on the profile item layout react; clicks on other views in the
                    // row do nothing.
                    ProfileBaseR.id.layoutItemProfile -> {
                        item as ProfileItem
                        // In "scene" mode the activity returns a SearchResult (id, or orEmpty() if
                        // it is missing, plus the title and profile content type) and finishes
                        // instead of navigating.
                        if (requireArguments().getBoolean("scene")) {
                            activity?.setResult(
                                Activity.RESULT_OK,
                                Intent().also {
                                    it.putExtra(
                                        "searchResult",
                                        Router.SearchResult(
                                            item.id().orEmpty(),
                                            item.title(),
                                            ContentType.PROFILE.text
                                        )
                                    )
                                }
                            )
                            activity?.finish()
                            return
                        }

                        // An item with no id does nothing when clicked.
                        Router.toProfile(item.id() ?: return)
                    }
                }
            }
        }
    }

}
