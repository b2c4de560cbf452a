/*
 * Shows the top search results in a list, and sends taps either back to the calling activity or on
 * to profile and subcategory screens. A RecyclerView is bound to TopResultAdapter, and two flows
 * from SearchingResultViewModel are collected. repositoryFlow drives the StateLayout and replaces
 * the adapter items while the view is resumed. searchQueryFlow refreshes the empty-state button
 * labels and resets the adapter whenever a non-null query arrives. The boolean "scene" argument
 * decides whether picking an item finishes the activity with a result or navigates through Router.
 */
package pdb.app.search.result.top

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.PDBActionButton
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.rate.InAppRateSheet
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.ProfileListsAdapter
import pdb.app.repo.profile.ProfileCard as ProfileItem
import pdb.app.search.R
import pdb.app.search.databinding.FragmentSearchResultTopBinding
import pdb.app.search.result.SearchingResultViewModel
import pdb.app.wording.R.string
import unnamed.BoardsTab
import unnamed.ContentType
import unnamed.DisplayUtils
import unnamed.PagerInterface
import unnamed.ProfileListsItem
import unnamed.ProfileListsTab
import unnamed.ProfilesTab
import unnamed.TabCell
import unnamed.UsersTab
import unnamed.ViewBindingDelegate
import unnamed.roundCorners

class SearchTopResultFragment : BaseUserFragment<SearchingResultViewModel>(
    R.layout.fragment_search_result_top, SearchingResultViewModel::class.java, true
), PagerInterface {

    // The root view may be wrapped in a StateLayout; bind to its content view in that case.
    private val binding: FragmentSearchResultTopBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            // contentView() may return null, so the root view is used instead and binding still
            // succeeds.
            FragmentSearchResultTopBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentSearchResultTopBinding.bind(fragment.requireView())
        }
    }

    /**
     * The adapter's own callback switches to the boards tab with an empty argument.
     */
    private val topResultAdapter = TopResultAdapter { viewModel.selectTab(BoardsTab("")) }

    /**
     * These buttons are only set once the empty layout is bound, so until then the query
     * collector's safe calls do nothing.
     */
    private var boardButton: PDBActionButton? = null
    private var usersButton: PDBActionButton? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The empty layout and its binding lambda are registered here, before onViewCreated, so
        // the button fields get filled whenever the empty view is bound.
        stateLayout.emptyLayoutId = R.layout.view_top_no_result
        stateLayout.setEmptyBinding { view ->
            boardButton = view.findViewById(R.id.btnSearchBoard)
            usersButton = view.findViewById(R.id.btnSearchUsers)
            usersButton?.visibility = View.VISIBLE
            (view as ViewGroup).getChildAt(0).roundCorners(
                radius = DisplayUtils.dpToPx(SPACING_DP, requireContext())
            )
            // Writing the changed params back through layoutParams makes the view apply the new
            // TOP gravity inside its FrameLayout parent.
            with(view.layoutParams as FrameLayout.LayoutParams) {
                gravity = Gravity.TOP
                view.layoutParams = this
            }
            // The buttons switch tabs through a view model obtained with the shared flag set to
            // true.
            val sharedViewModel = getViewModel(SearchingResultViewModel::class.java, true)
            boardButton?.setOnClickListener { sharedViewModel.selectTab(BoardsTab("")) }
            usersButton?.setOnClickListener { sharedViewModel.selectTab(UsersTab("")) }

            // Labels are filled from the current query at bind time, because the collector in
            // onViewCreated may have run before these buttons existed; a null query shows as empty
            // text.
            val searchQuery = viewModel.searchQueryFlow.value ?: ""
            boardButton?.textView?.text =
                getString(string.seach_top_empty_to_board, searchQuery)
            usersButton?.textView?.text =
                getString(string.search_top_empty_to_users, searchQuery)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.rvTopResults) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = topResultAdapter
        }
        topResultAdapter.setOnItemClickListener(this)
        // Retry searches again only for a non-empty current query; a null or "" query does
        // nothing.
        stateLayout.setOnErrorRetryClick {
            viewModel.searchQueryFlow.value?.takeIf { it.isNotEmpty() }
                ?.let { q -> viewModel.search(q) }
        }
        launchOnView {
            viewModel.searchQueryFlow.collect { keyword ->
                val searchQuery = keyword ?: ""
                boardButton?.textView?.text =
                    getString(string.seach_top_empty_to_board, searchQuery)
                usersButton?.textView?.text =
                    getString(string.search_top_empty_to_users, searchQuery)
            }
        }
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below RESUMED and restarts
            // it on return, so state and items are applied only while the view is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.repositoryFlow.collect { result ->
                    stateLayout.showState(result.state)
                    // Null cells change only the shown state and leave the current items in place.
                    result.cells?.let(topResultAdapter::replaceItems)
                }
            }
        }
        launchOnView {
            // Every non-null query clears the adapter; a null query leaves the list as it is.
            viewModel.searchQueryFlow.collect { query ->
                if (query != null) {
                    topResultAdapter.reset()
                }
            }
        }
    }

    /**
     * Handles clicks from the nested profile and list adapters as well as from the top adapter;
     * the adapter type together with the clicked view id picks the action.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is ProfileAdapter) {
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.btnTopResultViewAll -> viewModel.selectTab(
                    ProfilesTab("", null)
                )

                pdb.app.profilebase.R.id.layoutItemProfile -> {
                    // The cast assumes that profile rows hold ProfileCard items.
                    val profileCard = item as ProfileItem
                    when {
                        // In picker mode the activity finishes with a SearchResult of type
                        // PROFILE, where a null id becomes an empty string; otherwise a null id
                        // returns without navigating.
                        requireArguments().getBoolean("scene") -> {
                            activity?.let {
                                it.setResult(
                                    Activity.RESULT_OK,
                                    Intent().putExtra(
                                        "searchResult",
                                        Router.SearchResult(
                                            profileCard.id().orEmpty(), profileCard.title(), ContentType.PROFILE.text
                                        )
                                    )
                                )
                            }
                            activity?.finish()
                        }

                        else -> Router.toProfile(
                            profileCard.id() ?: return
                        )
                    }
                }

                pdb.app.profilebase.R.id.layoutItemProfileList -> onSubcategorySelected(item as ProfileListsItem)
            }

        } else if (adapter is ProfileListsAdapter) {
            when (view.id) {
                R.id.btnTopResultViewAll -> viewModel.selectTab(
                    ProfileListsTab("", null)
                )

                pdb.app.profilebase.R.id.layoutItemProfileList -> onSubcategorySelected(adapter.getItem(position) as ProfileListsItem)
            }
        } else if (adapter is TopResultAdapter) {
            if (view.id == pdb.app.base.R.id.topTabAction) {
                val item = adapter.getItem(position) as TabCell
                // Type 3 opens the boards tab and type 4 the users tab; any other type is ignored.
                when (item.viewHolderType) {
                    3 -> viewModel.selectTab(BoardsTab(""))
                    4 -> viewModel.selectTab(UsersTab(""))
                    else -> Unit
                }
            }
        }
    }

    /**
     * Applies the same return-or-navigate choice as profile rows, but with the SUBCATEGORY type; a
     * null id or name becomes an empty string in the result, and a null id stops navigation.
     */
    private fun onSubcategorySelected(item: ProfileListsItem) {
        if (requireArguments().getBoolean("scene")) {
            activity?.let {
                it.setResult(
                    Activity.RESULT_OK, Intent().putExtra(
                        "searchResult", Router.SearchResult(
                            item.id().orEmpty(), item.name().orEmpty(), ContentType.SUBCATEGORY.text
                        )
                    )
                )
            }
            activity?.finish()
        } else {
            Router.toSubcategory(
                item.id() ?: return
            )
        }
    }

    companion object {
        /**
         * Corner radius in dp for the empty panel's first child, converted to pixels before use.
         */
        private const val SPACING_DP = 8
    }

}
