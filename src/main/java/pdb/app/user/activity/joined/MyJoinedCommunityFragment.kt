/*
 * Shows the boards a given user has joined as a paged list, with a total count above it. The view
 * model's `boards` and `total` flows are collected for the view's lifecycle: `boards` drives the
 * adapter and `total` drives the count label. The adapter's load-more hook asks the view model for
 * more boards for the `uid` argument, and load results are shown through the state layout.
 * Join-state changes arrive over the event bus and are applied to the adapter. Tapping a row opens
 * the board; tapping the join control opens the join sheet, but only on another user's list.
 */
package pdb.app.user.activity.joined

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.StateLayout
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.user.R
import pdb.app.user.activity.PDBUserCommunityViewModel
import pdb.app.user.databinding.LayoutTotalSortAndListBinding
import unnamed.BoardState
import unnamed.EventBus
import unnamed.JoinBoardBusEvent
import unnamed.LoadRequest
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly
import unnamed.toLoadStateView
import pdb.app.profilebase.R as ProfileR
import pdb.app.wording.R as WordingR

/**
 * 我参加的社區展示
 */
class MyJoinedCommunityFragment :
    BaseUserCommentFragment<PDBUserCommunityViewModel>(
        R.layout.layout_total_sort_and_list,
        PDBUserCommunityViewModel::class.java
    ),
    PagerInterface {

    /**
     * If the fragment's root view is a `StateLayout`, the binding is made against its content
     * child, falling back to the root itself when there is none.
     */
    private val binding: LayoutTotalSortAndListBinding by ViewBindingDelegate(ViewBindingFactory())

    private val boardsAdapter = BoardsAdapter()

    /**
     * Read on first use from the "uid" argument, so creating the fragment without that string
     * makes the first access throw.
     */
    private val uid by lazy {
        requireNotNull(requireArguments().getString("uid"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
        boardsAdapter.setOnItemChildClickListener(this)
        // The filter view stays hidden but is still registered below as state-layout content.
        binding.searchFilterView.isVisible = false

        binding.stateLayout.addContentViews(
            binding.searchFilterView,
            binding.rvResults,
            binding.tvTotal,
            binding.bg
        )

        // Retry clears the view model's paging before resetting the adapter.
        binding.stateLayout.onErrorRetryClick = { refreshOnRetry(it) }
        val stateLayout = binding.stateLayout
        // Load outcomes feed the state layout through `toLoadStateView`, so loading and error
        // states appear there rather than in the list.
        binding.rvResults.adapter = boardsAdapter.withLoadMore(
            lifecycle = lifecycle,
            autoFillResult = false,
            resultCollect = stateLayout.toLoadStateView()
        ) {
            // The request is ignored; only `uid` is passed, so the paging position is kept by the
            // view model.
            loadBoards(it)
        }

        launchWithLifecycle {
            getLazyViewModel().boards.collect(BoardListCollector(this@MyJoinedCommunityFragment))
        }

        launchWithLifecycle {
            getLazyViewModel().total.filterNotNull().collect(TotalCountCollector(this@MyJoinedCommunityFragment))
        }

        launchWithLifecycle {
            EventBus.observe { handleEvent(this@MyJoinedCommunityFragment, it) }
        }
    }

    /**
     * 點擊討論區項目進入討論區，點擊加入狀態則開啟加入面板
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        (adapter as? BoardsAdapter)?.run {
            // The item is fetched once and used by both branches.
            val boardState = getItem(position) as BoardState
            when (view.id) {
                ProfileR.id.layoutItemBoard -> {
                    (getItem(position) as BoardState).updateUnread(0)
                    notifyItemChanged(position)
                    Router.toBoard(boardState.id)
                }
                ProfileR.id.joinStateView -> {
                    // On the user's own list (`uid` equal to the signed-in id) taps on the join
                    // control do nothing.
                    if (uid != userContext.userId) {
                        // The control is disabled briefly, tied to the fragment lifecycle, before
                        // the sheet opens.
                        disableBriefly(view, this@MyJoinedCommunityFragment.lifecycle)
                        // 加入討論區
                        JoinBoardSheet.onJoinBoardItem(childFragmentManager, userContext, boardState, view, position)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun loadBoards(request: LoadRequest) =
        getLazyViewModel().loadBoards(uid)

    private fun refreshOnRetry(v: View) {
        val vm = getLazyViewModel()
        vm.resetPaging()
        boardsAdapter.reset(true)
    }

    /**
     * Each emission replaces the adapter's items with the full list.
     */
    class BoardListCollector(private val fragment: MyJoinedCommunityFragment) : FlowCollector<List<BoardState>> {
        override suspend fun emit(value: List<BoardState>) {
            val list = value
            fragment.boardsAdapter.setItems(list)
        }
    }

    /**
     * Nulls are filtered upstream, so every value is shown, formatted with the `x_total` string;
     * for example, 12 fills that string's placeholder.
     */
    class TotalCountCollector(private val fragment: MyJoinedCommunityFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val total = value
            fragment.binding.tvTotal.text = fragment.getString(WordingR.string.x_total, total)
        }
    }

    /**
     * Handed to `ViewBindingDelegate` so binding waits until the view exists, since `requireView`
     * throws before then.
     */
    class ViewBindingFactory : Function1<Fragment, LayoutTotalSortAndListBinding> {
        override fun invoke(fragment: Fragment): LayoutTotalSortAndListBinding {
            return LayoutTotalSortAndListBinding.bind(with(fragment.requireView()) {
                if (this is StateLayout) findContentChild() ?: fragment.requireView()
                else fragment.requireView()
            })
        }
    }

    companion object {

        /**
         * Events that are not `JoinBoardBusEvent` are ignored.
         */
        private fun handleEvent(fragment: MyJoinedCommunityFragment, event: Any) {
            (event as? JoinBoardBusEvent)?.run {
                fragment.boardsAdapter.applyJoinStateEvent(this)
            }
        }
    }
}
