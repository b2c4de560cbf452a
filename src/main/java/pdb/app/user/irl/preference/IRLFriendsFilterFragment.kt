/*
 * Shows the options of one in-real-life preference filter and saves the option the user taps. The
 * "tag" argument chooses whether the friends, dating or relationship filter is shown. Each state
 * emitted by the view model passes through pickFilter, which feeds the top bar title, the
 * adapter's items and its single selected row. A tap on an option goes back to the view model
 * through a save call. The view model's update state shows or hides a blocking dialog.
 */
package pdb.app.user.irl.preference

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.repo.irl.IRLFilter
import pdb.app.user.R
import pdb.app.user.databinding.FragmentIrlFriendFilterBinding
import pdb.app.user.irl.preference.IRLFeedPreferenceViewModel.UiState
import unnamed.ViewBindingDelegate as FragmentViewBindingDelegate
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.UIState
import unnamed.consumeIfChanged
import unnamed.navigateBack as navBack
import unnamed.runIfChangedOrForced

class IRLFriendsFilterFragment :
    BaseUserNoStateFragment<IRLFeedPreferenceViewModel>(
        R.layout.fragment_irl_friend_filter,
        IRLFeedPreferenceViewModel::class.java, true
    ), PagerInterface, View.OnClickListener {

    private val binding by FragmentViewBindingDelegate<IRLFriendsFilterFragment, FragmentIrlFriendFilterBinding>(
        { fragment: IRLFriendsFilterFragment -> ViewBindingFactory()(fragment) as FragmentIrlFriendFilterBinding }
    )
    private val tabIdLazy by lazy { requireArguments().getString("tabId") }
    private val tagLazy by lazy { requireArguments().getInt("tag")!! }
    /**
     * Reads the current state when the tap happens. A filter of type "relationship" is saved by
     * option id alone, and every other type by filter id plus option. If the filter data or its id
     * is null, nothing is saved.
     */
    private val optionsAdapter = OptionsAdapter { option, _ ->
        val filterHC = pickFilter(viewModel.uiStateFlow.value)
        when (filterHC.data?.type) {
            "relationship" -> {
                viewModel.saveRelationship(option.id, tabId)
            }

            else -> {
                filterHC.data?.id?.let { viewModel.saveFilter(it, option, tabId) }
            }
        }
    }

    /**
     * The arguments are read once, on first access, so they must be set before the list is clicked
     * or filled.
     */
    private val tabId: String? get() = tabIdLazy
    private val tag: Int get() = tagLazy

    // Selects the filter that belongs to the action this screen was opened for.
    private fun pickFilter(state: UiState): UIState<IRLFilter?> {
        // Any tag other than these three throws, so callers must pass one of these action ids as
        // "tag".
        return when (tag) {
            R.id.friendsAction -> state.friendFilter
            R.id.datingAction -> state.datingFilter
            R.id.relationshipAction -> state.relationshipFilter
            else -> throw RuntimeException("unknown type for irl preference")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            BaseR.id.nav_back -> navBack()
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvGenders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGenders.adapter = optionsAdapter
        optionsAdapter.setLoadStateListener(this)

        binding.appTopBar.setClickListener(this)

        launchWithLifecycle {
            var first = true
            // The list is rebuilt on the first emission even if nothing has changed, and later
            // only when this filter changes.
            viewModel.uiStateFlow.collectLatest {
                val filterHC = pickFilter(it)
                filterHC.runIfChangedOrForced(first) {
                    binding.appTopBar.setTitle(it?.title.orEmpty())
                    val options = it?.options.orEmpty()
                    optionsAdapter.setItems(options)
                    // Example: option ids [a, b, c] with "b" selected give index 1. No match gives
                    // -1, which becomes null, so the early return leaves no row selected.
                    val index = options.indexOfFirst { o -> o.id == it?.selected }.takeIf { i -> i >= 0 }
                    optionsAdapter.selectExclusive(index ?: return@runIfChangedOrForced)
                }
                // LOADING shows the blocking alert, and every other state releases it.
                it.updateState.consumeIfChanged(action = {
                    if (it == LoadState.LOADING) {
                        showBlockAlert()
                    } else {
                        releaseLoadingDialog()
                    }
                })
                first = false
            }
        }
    }
}
