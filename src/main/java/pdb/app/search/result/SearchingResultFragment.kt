/*
 * Runs the search screen. The arguments set by newInstance supply the search context, the top bar
 * title and an optional first search. Every way of searching (the input, a recent record, a picked
 * type, the MBTI search, a hot word) goes through search, which fills the box and asks the model
 * to start. The starter view's state is built up by copy from three LiveData sources, and a result
 * with a non-empty keyword swaps it for the tabbed pager. PAGES fixes both the tab titles and the
 * page order, and the model's tab flow moves the pager by looking its page up in PAGES.
 */
package pdb.app.search.result

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import pdb.app.base.common.SearchContext
import pdb.app.base.wigets.SearchInput
import pdb.app.common.BaseUserFragment
import pdb.app.search.R
import pdb.app.search.databinding.FragmentSearchingResultBinding
import pdb.app.search.result.boards.SearchBoardResultFragment
import pdb.app.search.result.profile.SearchProfileResultFragment
import pdb.app.search.result.profilelist.SearchProfileListResultFragment
import pdb.app.search.result.top.SearchTopResultFragment
import pdb.app.search.result.users.SearchUsersResultFragment
import unnamed.BoardsTab
import unnamed.ProfileListsTab
import unnamed.ProfilesTab
import unnamed.UsersTab
import unnamed.viewBinding
import pdb.app.wording.R as WordingR

/**
 * The search screen of SearchingResultActivity (in no file; written from the activity, its binding
 * and the result pages): the search box over the starter view (recent and hot searches, the
 * personality planets) and, once a search runs, the result pages under their tabs.
 */
class SearchingResultFragment : BaseUserFragment<SearchingResultViewModel>(
    R.layout.fragment_searching_result,
    SearchingResultViewModel::class.java,
    true
) {
    // The layout sits in the StateLayout that BaseStateFragment wraps it in.
    private val binding by viewBinding { f: SearchingResultFragment ->
        FragmentSearchingResultBinding.bind(f.stateLayout.contentView() ?: f.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val searchContext = args.getParcelable<SearchContext>("searchContext")
        viewModel.searchContext = searchContext
        searchContext?.let { binding.searchInput.setSearchContent(it) }
        args.getString("title")?.let { binding.appTopBar.setTitle(it) }

        binding.resultsPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = PAGES.size
            // Each page is a fresh instance from its PAGES factory, given an empty Bundle rather
            // than no arguments.
            override fun createFragment(position: Int): Fragment = PAGES[position].second().apply { arguments = Bundle() }
        }
        // attach must come after the adapter is set, because TabLayoutMediator refuses to attach
        // to a ViewPager2 that has no adapter.
        TabLayoutMediator(binding.searchTopTab, binding.resultsPager) { tab, position ->
            tab.text = getString(PAGES[position].first)
        }.attach()

        binding.searchInput.searchStartedListener = SearchInput.SearchStartedListener(::search)
        binding.btnCancel.setOnClickListener { requireActivity().finish() }
        binding.searchStarterView.apply {
            // updateState works by copy, so each caller changes only its own field and the others
            // persist.
            updateState { it.copy(searchContextName = searchContext?.text) }
            onRecordClick = ::search
            onTypeSelected = ::search
            onMBTISearch = ::search
            // Clearing resets both the model's suggestions and the recent list on screen.
            onRequestClearRecent = {
                viewModel.clearSuggestions()
                updateState { it.copy(recentSearches = emptyList()) }
            }
        }
        viewModel.suggestionsLive.observe(viewLifecycleOwner) { recent ->
            binding.searchStarterView.updateState { it.copy(recentSearches = recent.orEmpty()) }
        }
        viewModel.hotWordsLive.observe(viewLifecycleOwner) { words ->
            binding.searchStarterView.updateState { it.copy(hotSearches = words.orEmpty().map { w -> w.key }) }
        }
        viewModel.subcategoryLive.observe(viewLifecycleOwner) { planets ->
            binding.searchStarterView.updateState { it.copy(planetsData = planets, showPlants = planets != null) }
        }
        launchOnView {
            // An empty keyword brings the starter view back; any other keyword shows the pages.
            viewModel.searchResult.collect { showResults(it.keyword.isNotEmpty()) }
        }
        launchOnView {
            // The top page's "view all" and "show on" taps open the page they name.
            viewModel.tabFlow.collect { tab ->
                val page = when (tab) {
                    is BoardsTab -> ::SearchBoardResultFragment
                    is UsersTab -> ::SearchUsersResultFragment
                    is ProfileListsTab -> ::SearchProfileListResultFragment
                    is ProfilesTab -> ::SearchProfileResultFragment
                    else -> null
                }
                // This lookup relies on references to the same constructor comparing equal.
                // UsersTab finds index 4; a null page matches nothing, and the -1 result leaves
                // the pager where it is.
                val position = PAGES.indexOfFirst { it.second == page }
                if (position >= 0) binding.resultsPager.currentItem = position
            }
        }
        // The screen opens on the starter view until a result with a keyword arrives.
        showResults(false)
        viewModel.loadSuggestions()
        viewModel.loadHotWords()
        // This runs after every observer and collector is in place. A blank or missing hot word is
        // ignored; a non-empty one such as "INTJ" fills the box and starts searching at once.
        args.getString("hotWord")?.takeIf { it.isNotEmpty() }?.let(::search)
    }

    private fun search(text: String) {
        binding.searchInput.setText(text)
        viewModel.startSearch(text)
    }

    /** The result pages replace the starter view while a search is shown. */
    private fun showResults(show: Boolean) {
        // Exactly one of the two areas is visible: the starter view or the tabs with their pager.
        binding.searchStarterView.isVisible = !show
        binding.searchTopTab.isVisible = show
        binding.resultsPager.isVisible = show
    }

    companion object {
        /** The result pages in tab order: the tab's title and the page. */
        private val PAGES: List<Pair<Int, () -> Fragment>> = listOf(
            WordingR.string.common_top to ::SearchTopResultFragment,
            WordingR.string.common_profile_lists to ::SearchProfileListResultFragment,
            WordingR.string.common_profiles to ::SearchProfileResultFragment,
            WordingR.string.common_boards to ::SearchBoardResultFragment,
            WordingR.string.common_users to ::SearchUsersResultFragment,
        )

        fun newInstance(hotWord: String?, searchContext: SearchContext?, title: String?) =
            SearchingResultFragment().apply {
                // These keys must match the ones onViewCreated reads; a null title or hot word is
                // read back as null and then skipped.
                arguments = bundleOf("hotWord" to hotWord, "searchContext" to searchContext, "title" to title)
            }
    }
}
