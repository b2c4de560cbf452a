/*
 * Shows profile-list search results in a paged recycler list wrapped by a state layout. Whenever
 * the view model's search query flow emits a non-null keyword, the adapter is reset, and its
 * load-more machinery calls mapResultFlow to turn each page from getSearchProfiles into a UiEvent.
 * updateLoadState then decides whether the state layout covers the list. Tapping an item either
 * hands a SearchResult back to the calling activity or opens the subcategory, depending on the
 * "scene" argument.
 */
package pdb.app.search.result.profilelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.profilebase.ProfileListsAdapter
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.search.R
import pdb.app.search.databinding.FragmentSearchProfileListBinding
import pdb.app.search.result.SearchingResultViewModel
import unnamed.ProfileListsItem
import unnamed.ContentType
import unnamed.LoadRequest
import unnamed.ViewBindingDelegate
import unnamed.PagerInterface
import unnamed.LoadState

class SearchProfileListResultFragment :
    BaseUserFragment<SearchingResultViewModel>(
        R.layout.fragment_search_profile_list,
        SearchingResultViewModel::class.java,
        true
    ),
    PagerInterface {
    private val adapter = ProfileListsAdapter()

    /**
     * When the fragment root is a StateLayout, the binding targets its content child so the list
     * views are found inside it; if no content child exists it falls back to the root view.
     */
    private val binding: FragmentSearchProfileListBinding by ViewBindingDelegate { fragment: Fragment ->
        when (val root = fragment.requireView()) {
            // bind to the content view wrapped by the state layout
            is StateLayout -> FragmentSearchProfileListBinding.bind(
                root.findContentChild() ?: fragment.requireView()
            )
            else -> FragmentSearchProfileListBinding.bind(fragment.requireView())
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.rvProfileList.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Pagination is bound to the fragment lifecycle. loadMoreAction supplies the flow for
            // each load request, and resultCollect receives every emitted UiEvent together with an
            // integer.
            adapter = this@SearchProfileListResultFragment.adapter.withLoadMore(
                lifecycle,
                resultCollect = { s, item -> updateLoadState(s, item) },
                loadMoreAction = { mapResultFlow(it) }
            )
        }

        // A retry resets the adapter with true, so loading restarts from the adapter's initial
        // state.
        stateLayout.setOnErrorRetryClick(::retryLoad)
        adapter.setOnItemClickListener(this)
        launchOnView {
            viewModel.searchQueryFlow.collect {
                // reload the results whenever a new keyword arrives
                if (it != null) {
                    adapter.reset()
                }
            }
        }
    }

    private fun retryLoad(v: View) {
        adapter.reset(true)
    }

    private fun mapResultFlow(it: LoadRequest): Flow<UiEvent> {
        // Each emitted page is wrapped so that its subCats become the items and its state becomes
        // the load state read by updateLoadState.
        return viewModel.getSearchProfiles().map { page ->
            UiEvent(page.subCats, page.state)
        }
    }

    private fun updateLoadState(s: Int, item: UiEvent) {
        // At zero or below, the state layout shows the page's own load state in place of the list;
        // any positive value switches it to NONE so the list stays visible.
        if (s <= 0) {
            stateLayout.showState(item.loadState)
        } else {
            stateLayout.showState(LoadState.NONE)
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, v: View, pos: Int) {
        val item = adapter.getItem(pos) as ProfileListsItem
        when (v.id) {
            ProfileBaseR.id.layoutItemProfileList -> {
                // A true "scene" argument means the screen was opened to pick a result; otherwise
                // a tap navigates.
                when (requireArguments().getBoolean("scene")) {
                    true -> {
                        activity?.run {
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra(
                                    "searchResult",
                                    Router.SearchResult(
                                        item.id().orEmpty(),
                                        item.name().orEmpty(),
                                        ContentType.SUBCATEGORY.text
                                    )
                                )
                            })
                        }
                        // Finishing right after setResult delivers the chosen SearchResult to the
                        // caller.
                        activity?.finish()
                    }
                    else -> {
                        // A null id ends the click handler without navigating.
                        Router.toSubcategory(item.id() ?: return)
                    }
                }
            }
        }
    }
}
