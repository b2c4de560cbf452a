/*
 * Shows board search results in a paged list inside a state layout. The adapter's load-more path
 * maps the view model's category search stream into UI events. Each event's state drives the
 * empty, loading or error view only while the list is empty. A new non-null query or a retry
 * resets the adapter. Join-board events from the event bus update the join state of items, and a
 * click on an item either opens the board or shows the join sheet.
 */
package pdb.app.search.result.boards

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
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.search.databinding.FragmentSearchBoradResultBinding
import pdb.app.search.result.SearchingResultViewModel
import unnamed.EventBus
import unnamed.JoinBoardBusEvent
import unnamed.LoadRequest
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly

class SearchBoardResultFragment : BaseUserCommentFragment<SearchingResultViewModel>(
    pdb.app.search.R.layout.fragment_search_borad_result,
    SearchingResultViewModel::class.java,
    true
) , PagerInterface {

    // Binds to the content view when the root is wrapped in a StateLayout
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // If the StateLayout has no content view, the binding falls back to the root view itself.
        if (root is StateLayout) {
            FragmentSearchBoradResultBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentSearchBoradResultBinding.bind(fragment.requireView())
        }
    }

    private val adapter = BoardsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvBoards.layoutManager = LinearLayoutManager(requireContext())

        // Each load request goes through createResultFlow, and the events collected from that flow
        // are passed to applyLoadState together with the item count.
        binding.rvBoards.adapter = adapter.withLoadMore(
            lifecycle = lifecycle,
            resultCollect = ::applyLoadState,
            loadMoreAction = ::createResultFlow,
        )

        binding.rootLayout.setOnErrorRetryClick(::onRetryClick)

        adapter.setLoadStateListener(this)

        launchOnView {
            viewModel.searchQueryFlow.collect {
                // Null queries are ignored, so only an actual query clears the list.
                if (it != null) adapter.reset()
            }
        }

        launchOnView {
            EventBus.subscribe {
                when(it){
                    is JoinBoardBusEvent -> adapter.applyJoinStateEvent(it)
                }
            }
        }
    }

    private fun onRetryClick(v: View) {
        adapter.reset(true)
    }

    private fun applyLoadState(itemCount: Int, event: UiEvent) {
        // Once items are shown, the list stays visible whatever the state: with itemCount 5 and an
        // error event, the state is forced to NONE.
        if (itemCount <= 0) {
            binding.rootLayout.showState(event.loadState)
        } else {
            binding.rootLayout.showState(LoadState.NONE)
        }
    }

    /**
     * The request is not used; each load maps the same searchCategories stream into its boards and
     * state.
     */
    private fun createResultFlow(request: LoadRequest): Flow<UiEvent> =
        viewModel.searchCategories.map {
            UiEvent(
                it.boards,
                it.state
            )
        }

    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int
    ) {
        // A click from any other adapter type fails here with IllegalArgumentException before
        // getItem is called.
        require(adapter is BoardsAdapter)
        val model = adapter.getItem(position)
        when (view.id) {
            R.id.layoutItemBoard -> {
                Router.toBoard(model.id)
            }

            R.id.joinStateView -> {
                view.disableBriefly(lifecycle)
                JoinBoardSheet.onJoinBoardItem(
                    childFragmentManager,
                    userContext,
                    model,
                    view,
                    position
                )
            }
        }
    }

}
