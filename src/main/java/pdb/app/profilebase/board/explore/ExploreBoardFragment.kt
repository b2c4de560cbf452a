/*
 * Shows a filter tab list beside a paged list of boards, driven by a view model. Tabs load first.
 * When they arrive and no tab is selected, the fragment picks the default tab or the first one,
 * tells the view model, and resets the boards list. The list's load-more callback then asks the
 * view model for boards, which come back through boardsState and replace the adapter items. Join
 * events from the event bus update join states in place, and item clicks switch tabs, open the
 * join sheet or open a board.
 */
package pdb.app.profilebase.board.explore

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.common.track.Track
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.profilebase.databinding.FragmentExploreBoardsBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import unnamed.EventBus
import unnamed.FilterTab
import unnamed.BoardState
import unnamed.JoinBoardBusEvent
import unnamed.LoadRequest
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly
import unnamed.navigateBack as popBackStack
import unnamed.scrollToOffsetIfLinear
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class ExploreBoardFragment :
    BaseUserCommentFragment<ExploreBoardViewModel>(
        layoutResId = R.layout.fragment_explore_boards,
        vm = ExploreBoardViewModel::class.java,
    ),
    View.OnClickListener, PagerInterface {

    private val filterAdapter = FilterTabAdapter()
    private val boardsAdapter = BoardsAdapter()

    /**
     * The binding goes through ExploreBoardBindingFactory, so it works whether or not the layout
     * root is a StateLayout.
     */
    private val binding: FragmentExploreBoardsBinding by ViewBindingDelegate(ExploreBoardBindingFactory)

    private fun scrollBoardsToTop(it: UiEvent) {
        // Only a reset event scrolls back to the top, so appended pages keep the user's scroll
        // position.
        if (it.isReset()) {
            binding.rvBoards.scrollToOffsetIfLinear(0)
        }
    }

    // The view model loads the page and publishes the boards through boardsState.
    private fun refreshBoards(dr: LoadRequest): Flow<UiEvent> {
        viewModel.loadBoards()
        // The returned flow emits nothing, so board results reach the list only through
        // boardsState.
        return emptyFlow()
    }

    private fun retryBoards(v: View) {
        // The root error retry reloads the tabs rather than the boards. Boards reload afterwards
        // only if the tab list still has no selection.
        viewModel.loadTabs()
    }

    /**
     * The boards error retry reselects the current tab and resets the list. It does nothing when
     * the selected item is not a FilterTab.
     */
    private fun retrySelectedTab(v: View) {
        (filterAdapter.getSelectedItem() as? FilterTab)?.also {
            viewModel.selectTab(it)
            boardsAdapter.reset(true)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> {
                popBackStack()
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        binding.appTopBar.setTitle(getString(WordingR.string.explore_boards_title))
        binding.rvBoardFilter.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBoards.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBoardFilter.adapter = filterAdapter
        binding.rvBoardFilter.itemAnimator = null
        filterAdapter.setOnItemClickListener(this)
        boardsAdapter.setOnItemClickListener(this)
        binding.rvBoards.itemAnimator = null
        // No request starts here, so boards are not fetched before a tab has been selected.
        binding.rvBoards.adapter =
            boardsAdapter.withLoadMore(
                lifecycle,
                startRequestRightNow = false,
                needLoadingUI = false,
                resultCollect = { _, event -> scrollBoardsToTop(event) },
                loadMoreAction = this::refreshBoards
            )

        launchOnView {
            viewModel.tabState.collect { result ->
                binding.rootStateLayout.showState(result.state)
                result.value?.also { tab ->
                    filterAdapter.setItems(tab.types)
                    // Nothing selected yet: pick the preselected tab, or the first one
                    if (!filterAdapter.hasSelection() && tab.types.isNotEmpty()) {
                        val position = tab.types.indexOfFirst {
                            it.id() == tab.defaultTopicID
                        }
                        // If defaultTopicID matches the third tab, position is 2. If no tab
                        // matches, indexOfFirst gives -1, which becomes 0, the first tab.
                        val validPosition = position.coerceAtLeast(0)
                        filterAdapter.selectExclusive(validPosition)
                        viewModel.selectTab(filterAdapter.getItem(validPosition))
                        boardsAdapter.reset(true)
                    }
                }
            }
        }

        launchOnView {
            viewModel.boardsState.collect { result ->
                result.value?.also { list ->
                    boardsAdapter.setItems(list.filterIsInstance<BoardState>())
                }
            }
        }

        launchOnView {
            EventBus.subscribe {
                if (it is JoinBoardBusEvent) {
                    // Join state changes are applied to the shown boards without reloading the
                    // list.
                    boardsAdapter.applyJoinStateEvent(it)
                }
            }
        }

        // The two state layouts retry different things: the root one retries tabs, the inner one
        // retries the current tab's boards.
        binding.rootStateLayout.setOnErrorRetryClick(::retryBoards)
        binding.boardStateLayout.setOnErrorRetryClick(::retrySelectedTab)

        // Tabs are requested only after all collectors and retry handlers are registered.
        viewModel.loadTabs()
        Track.trackBoardExplore()
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is FilterTabAdapter) {
            binding.rvBoards.layoutAnimation
            // The tab switch and boards reset happen only when selectExclusive returns true;
            // otherwise the list is left as it is.
            if (filterAdapter.selectExclusive(position)) {
                viewModel.selectTab(filterAdapter.getItem(position))
                boardsAdapter.reset(true)
            }
        } else if (adapter is BoardsAdapter) {
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.joinStateView -> {
                    // The join button is briefly disabled before the sheet opens, which limits
                    // repeated taps.
                    view.disableBriefly(lifecycle)
                    JoinBoardSheet.onJoinBoardItem(childFragmentManager, userContext, item, view, position)
                }

                R.id.layoutItemBoard -> {
                    // A tap elsewhere on the row opens the board by its id.
                    Router.toBoard(item.id)
                }
            }
        }
    }
}
