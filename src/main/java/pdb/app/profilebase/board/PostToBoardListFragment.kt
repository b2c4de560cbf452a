/*
 * Shows a searchable, paged list of boards to pick where a post goes, and hands the chosen board
 * back to the caller. onViewCreated sets up the views, a load-more adapter that gets its pages
 * from the view model's boards flow, and a collector on the view model's public state that pushes
 * each result into the adapter. Tapping the search box hides the top bar and unlocks typing, and
 * cancel undoes both and clears the query. Picking a board publishes it as a fragment result and
 * to the shared create-post view model, then navigates back.
 */
package pdb.app.profilebase.board

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentPostToBoardListBinding
import pdb.app.profilebase.post.CreatePostViewModel
import unnamed.BoardState
import unnamed.Insets2
import unnamed.LoadState as LoadRequestType
import unnamed.LoadRequest
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ResultState2
import unnamed.ViewBindingDelegate
import unnamed.catchErrors
import kotlinx.coroutines.flow.collect
import unnamed.dp
import unnamed.navigateBack
import unnamed.launch
import unnamed.KeyboardUtils.hideKeyboard
import kotlinx.coroutines.flow.onEach
import unnamed.showImeDelayed

class PostToBoardListFragment :
    BaseUserFragment<PostToBoardListViewModel>(R.layout.fragment_post_to_board_list, PostToBoardListViewModel::class.java),
    View.OnClickListener, PagerInterface {
    private val binding by ViewBindingDelegate(BindingFactory())

    /**
     * Binds to the content child when the fragment's root is a StateLayout. It falls back to the
     * root itself when that child is not found or the root is any other view. It must run after
     * the view exists, since requireView throws before then.
     */
    class BindingFactory : (Fragment) -> FragmentPostToBoardListBinding {
        override fun invoke(fragment: Fragment): FragmentPostToBoardListBinding {
            val rootView = fragment.requireView()
            val root1 =
                if (rootView is StateLayout) {
                    rootView.findContentChild() ?: fragment.requireView()
                } else {
                    fragment.requireView()
                }
            return FragmentPostToBoardListBinding.bind(root1)
        }
    }

    /**
     * Lazy, so the adapter, whose row size is computed from the context, is built on first use
     * rather than when the fragment is constructed.
     */
    private val boardsAdapterLazy = lazy { createBoardsAdapter() }
    private val boardsAdapter get() = boardsAdapterLazy.value

    private fun createBoardsAdapter() =
        BoardsAdapter(57.dp(context), false)

    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> {
                navigateBack()
            }
            // Acts only while the top bar is visible, so taps on the input in search mode do
            // nothing here. The cancel view gets this fragment as its listener, so its tap reaches
            // the common_cancel branch below.
            R.id.searchInput -> {
                if (binding.appTopBar.visibility == View.VISIBLE) {
                    // swap title bar with input
                    val cancel = binding.searchInput.obtainCancelView(getString(pdb.app.wording.R.string.common_cancel))
                    cancel.setOnClickListener(this)
                    cancel.visibility = View.VISIBLE
                    binding.appTopBar.visibility = View.GONE
                    binding.searchInput.disableInput = false
                    showImeDelayed(binding.searchInput.editText, lifecycleScope, 100L)
                }
            }
            // Leaves search mode. It restores the bar, empties and locks the input, hides the
            // keyboard and submits a null query so the unfiltered list is asked for.
            pdb.app.base.R.id.common_cancel -> {
                binding.appTopBar.visibility = View.VISIBLE
                binding.searchInput.editText.setText("")
                // Hide keyboard
                hideKeyboard(binding.searchInput.editText)
                binding.searchInput.tvCancel?.visibility = View.GONE
                binding.searchInput.disableInput = true
                lazyViewModel.submitQuery(null, false)
            }
        }
    }

    /**
     * Only an event flagged reset jumps to the top, so appended pages keep the current scroll
     * position.
     */
    private fun scrollOnBoardsUpdate(it: UiEvent) {
        if (it.reset) {
            binding.rvBoards.scrollToPosition(0)
        }
    }

    private fun boardsFlow(it: LoadRequest) = lazyViewModel.loadBoardsFlow()


    /**
     * Resets the adapter only when submitQuery returns true. A false return leaves the current
     * list and paging untouched.
     */
    private fun onSearchTextChanged(it: String) {
        if (lazyViewModel.submitQuery(it, false))
            boardsAdapter.reset(true)
    }

    /**
     * Every edit forwards the text, or null for a null Editable, to the view model. Only the key
     * listener set in onViewCreated submits a query.
     */
    private fun onEditableChanged(it: Editable?) {
        lazyViewModel.onQueryChanged(it?.toString())
    }

    private fun onRetryLoad(it: View) {
        boardsAdapter.requestLoad(true)
    }

    class BoardsFlowCollector(
        private val lifecycle: Lifecycle,
        private val fragment: PostToBoardListFragment,
    ) {
        /**
         * Ignores values once the lifecycle is DESTROYED. A REQUEST_NEXT state makes the adapter
         * load again. Any non-null value is cast unchecked to a list of BoardState and replaces
         * the adapter's items.
         */
        suspend fun emit(value: ResultState2<*>) {
            if (lifecycle.currentState == Lifecycle.State.DESTROYED)
                return
            if (value.state == LoadRequestType.REQUEST_NEXT)
                fragment.boardsAdapter.requestLoad(true)
            (value.value as List<BoardState>?)?.let {
                fragment.boardsAdapter.setItems(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setOnClickListener(this)
        binding.appTopBar.setTitle(getString(pdb.app.wording.R.string.common_post_to))
        binding.appTopBar.setClickListener(this)
        binding.searchInput.disableInput = true
        binding.searchInput.setOnClickListener(this)
        binding.searchInput.editText.hint = getString(pdb.app.wording.R.string.post_to_search_board_hint_v2)
        // Keep the search input below the status bar when the top bar is gone.
        val params = binding.searchInput.layoutParams as ConstraintLayout.LayoutParams
        params.goneTopMargin = Insets2.topInset() + 12.dp(context)
        binding.searchInput.layoutParams = params
        boardsAdapter.setOnItemClickListener(this)
        binding.rvBoards.layoutManager = LinearLayoutManager(requireContext())
        binding.stateLayout.setGravityAndTopOffset(1, 80.dp(requireContext()))
        // Loading starts only on request, with no prefetch offset and no footer. Any count above
        // zero shows SUCCESS. With count 0, LOADING or ERROR is shown as is, so ERROR shows the
        // retry wired below. Any other state with count 0 maps to SUCCESS, which shows an empty
        // list.
        binding.rvBoards.adapter = boardsAdapter.withLoadMore(
            lifecycle,
            preFetchOffset = 0,
            startRequestRightNow = false,
            autoFillResult = false,
            needFooterEnd = false,
            loadStatusView = LoadStatusView(requireContext()),
            resultCollect = { count, event ->
                // No empty view: an empty result leaves the state layout blank.
                val state = event.loadState.takeIf { it == LoadState.LOADING || it == LoadState.ERROR }
                binding.stateLayout.showState(if (count > 0 || state == null) LoadState.SUCCESS else state)
                scrollOnBoardsUpdate(event)
            },
            loadMoreAction = ::boardsFlow,
        )
        binding.searchInput.setupKeyListener {
            onSearchTextChanged(it)
        }
        binding.searchInput.textWatcher = {
            onEditableChanged(it)
        }
        binding.stateLayout.setOnErrorRetryClick(::onRetryLoad)

        // Set start state of view model.
        lazyViewModel.loadBoards()

        // collect update
        launch {
            // Each state passes through BoardsFlowCollector.emit as collect() drains the flow.
            // loadBoards, called just above, sets the starting state this stream then reports.
            lazyViewModel.publicState
                .onEach(BoardsFlowCollector(lifecycle, this@PostToBoardListFragment)::emit)
                .catchErrors()
                .collect()
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, v: View, position: Int) {
        // The clicked row is cast to BoardState. A missing name becomes an empty string in the
        // info passed back.
        val item = boardsAdapter.getItem(position) as BoardState
        val info = BasicCoverNameInfo(
            item.id,
            item.name().orEmpty(), item.coverUrl()
        )
        // Publish the picked board, then clear the stored result.
        parentFragmentManager.setFragmentResult("pickedBoard", Bundle().apply {
            // The receiver reads these three keys from the "pickedBoard" result. The two flags
            // tell it whether audio and images may be posted to this board.
            putParcelable("BoardInfo", info)
            putBoolean("canPostAudio", item.canPostAudio)
            putBoolean("canPostImages", item.canPostImage)
        })
        parentFragmentManager.clearFragmentResult("pickedBoard")
        // Also pass the board to the shared create-post view model.
        getViewModel(CreatePostViewModel::class.java, true).selectBoard(info, activity)
        navigateBack()
    }
}
