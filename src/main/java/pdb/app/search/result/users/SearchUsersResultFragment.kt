/*
 * Shows user search results in a paged list and keeps that list in step with the search query and
 * follow events. The adapter loads pages from viewModel.getSearchHints() through withLoadMore, and
 * each load's item count and state decide what the StateLayout shows. A new non-null query resets
 * the adapter, and so does a retry from the error state. Taps on a row either follow the user
 * through the view model or open a chat, and relation events from EventBus update rows in place.
 */
package pdb.app.search.result.users

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.map
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.profilebase.UsersAdapter
import pdb.app.search.R
import pdb.app.search.databinding.FragmentSearchUsersResultBinding
import pdb.app.search.result.SearchingResultViewModel
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Loadable
import unnamed.PagerInterface
import unnamed.RelationEvent
import unnamed.connectChat
import unnamed.onFollowClick
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly

class SearchUsersResultFragment :
    BaseUserFragment<SearchingResultViewModel>(
        R.layout.fragment_search_users_result,
        SearchingResultViewModel::class.java,
        true
    ), PagerInterface {

    private val usersAdapter: UsersAdapter = UsersAdapter()

    val binding: FragmentSearchUsersResultBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // The root may be wrapped in a StateLayout; bind against its content view when present
        if (root is StateLayout) {
            // When the StateLayout has no content view, the binding falls back to the root view
            // itself.
            FragmentSearchUsersResultBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentSearchUsersResultBinding.bind(fragment.requireView())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvUsers.layoutManager = LinearLayoutManager(requireContext())
        // withLoadMore calls mapUserFlow to load pages and passes each result's item count and
        // state to updateEmptyState.
        binding.rvUsers.adapter = usersAdapter.withLoadMore(
            lifecycle = lifecycle,
            resultCollect = { itemCount, state ->
                updateEmptyState(itemCount, state)
            },
            loadMoreAction = { mapUserFlow() }
        )

        stateLayout.setOnErrorRetryClick {
            // A retry from the error state resets the adapter with true, while the query reset
            // below calls reset with no argument.
            usersAdapter.reset(true)
        }

        usersAdapter.setOnItemChildClickListener(this)

        launchOnView {
            // A null query is ignored, so only an actual query clears and reloads the list.
            viewModel.searchQueryFlow.collect { query ->
                query?.let { usersAdapter.reset() }
            }
        }
        launchOnView {
            EventBus.subscribe { event ->
                /**同步关注与取消关注动作*/
                if (event is RelationEvent) {
                    usersAdapter.onRelationEvent(event)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Any adapter other than UsersAdapter fails here with IllegalArgumentException before
        // getItem is reached.
        require(adapter is UsersAdapter)
        val userItem = adapter.getItem(position)
        when (view.id) {
            ProfileBaseR.id.userStateView -> {
                view.disableBriefly(lifecycle = lifecycle)
                userItem.onFollowClick(view, userContext.userId) { uid ->
                    if (userItem.followStatus() != "following" && userItem.followStatus() != "friends") {
                        Track.trackUserFollowSearch(userItem.id)
                    }
                    viewModel.followUser(uid, userItem, position)
                }
            }

            ProfileBaseR.id.ivChat, ProfileBaseR.id.ivFollowChatState -> {
                val loadingView = view as? Loadable
                view.disableBriefly(lifecycle = lifecycle)
                if (view.id == ProfileBaseR.id.ivFollowChatState) {
                    val userStateView = view as? UserFollowStateView
                    // When the state view is not showing chat, the tap follows the user with the
                    // current uid and returns before any chat is opened.
                    if (userStateView != null && !userStateView.isChatShown) {
                        launchOnView {
                            viewModel.followUser(UserContext.currentUid(), userItem, position)
                        }
                        return
                    }
                }
                // The loading flag is cleared in invokeOnCompletion, so it also resets when
                // connectChat fails or the job is cancelled.
                launchOnView {
                    loadingView?.setLoading(true)
                    connectChat(userItem.id)
                }.invokeOnCompletion {
                    loadingView?.setLoading(false)
                }
            }
        }
    }

    /**
     * Each emitted search state becomes a UiEvent that carries its users and load state for the
     * adapter.
     */
    private fun mapUserFlow() =
        viewModel.getSearchHints().map { state ->
            UiEvent(state.users, state.state)
        }

    private fun updateEmptyState(itemCount: Int, state: UiEvent) {
        // Any loaded item hides the state overlay. With zero items, the event's load state decides
        // what is shown.
        if (itemCount > 0) {
            stateLayout.showState(LoadState.NONE)
        } else {
            stateLayout.showState(state.loadState)
        }
    }
}
