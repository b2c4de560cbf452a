/*
 * Hosts one chats v2 tab inside a NavHost. Content reads the tab's LiveData state and lists, turns
 * missing lists into empty results and hands everything to chatLikesScreen together with
 * callbacks. Those callbacks live in the companion object and act on the tab: they start paging
 * collections, log analytics, run channel actions, store the pending premium item, navigate up and
 * refresh the chats view model.
 */
package pdb.app.inbox.chats

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.collect
import pdb.app.chat.channels.BaseChannelViewModel
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.friends.chatLikesScreen
import unnamed.AnalyticsTracker
import unnamed.ChannelAccessLevel
import unnamed.ChannelModAction
import unnamed.ChannelsResult

/** Content composable for a single chats v2 tab in the NavHost. */
internal class ChatsNavContent2(
    private val tab: HomeChatsV2Tab,
    private val navController: NavHostController,
) {
    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val socialViewModel = tab.socialViewModel
        val chatsViewModel = tab.inboxChatsViewModel
        val badgeCounts by tab.requestCounts.observeAsState()
        val visitorState by tab.friendsTabViewModel.stateLive.observeAsState()
        // These two are passed on as the LiveData objects themselves, unlike the observed values
        // around them.
        val revealStatus = tab.friendsTabViewModel.revealStatusLive
        val revealedState = tab.friendsTabViewModel.revealedLive
        // A list with no value yet becomes an empty ChannelsResult, so chatLikesScreen is never
        // given a null list.
        val friendsResult = tab.friendsList.observeAsState().value
            ?: ChannelsResult(channelItems = emptyList())
        val requestsResult = tab.requestsList.observeAsState().value
            ?: ChannelsResult(channelItems = emptyList())
        // Null and false both count as inactive.
        val isFriendsActive = tab.inboxChatsViewModel.searchActive.observeAsState().value == true
        chatLikesScreen(
            socialViewModel,
            chatsViewModel,
            true,
            badgeCounts,
            visitorState,
            revealStatus,
            revealedState,
            { refreshChannels(tab) },
            friendsResult,
            requestsResult,
            { true },
            { loadChannelsPage(tab) },
            { loadRequestsPage(tab) },
            { item, type -> onChannelListClick(tab, item, type) },
            { item, action -> onChannelAction(tab, item, action) },
            { fragmentManager(tab) },
            { item -> openChannelDetail(scope, tab, item) },
            { navigateBack(navController) },
            isFriendsActive,
            tab.pendingAdItem?.channel?.cid,
            { closeSearch(tab) },
        )
    }

    companion object {
        /**
         * Refreshing only clears the reveal status; nothing is reloaded here.
         */
        private fun refreshChannels(tab: HomeChatsV2Tab) {
            tab.friendsTabViewModel.clearRevealStatus()
        }

        // Starts a new collection only when no earlier one is still running.
        private fun loadChannelsPage(tab: HomeChatsV2Tab) {
            val job = tab.friendsJob
            if (job == null || !job.isActive) {
                // The job is stored on the tab so the next call can check whether it is still
                // active; collect() simply drains the flow.
                tab.friendsJob = tab.launchOnView {
                    tab.inboxChatsViewModel.observeFriends(tab.viewLifecycleOwner).collect()
                }
            }
        }

        /**
         * Uses its own job, so request paging runs independently of friends paging.
         */
        private fun loadRequestsPage(tab: HomeChatsV2Tab) {
            val job = tab.requestsJob
            if (job == null || !job.isActive) {
                tab.requestsJob = tab.launchOnView {
                    tab.inboxChatsViewModel.observeRequests(tab.viewLifecycleOwner).collect()
                }
            }
        }

        private fun onChannelListClick(
            tab: HomeChatsV2Tab,
            channelItem: ChatListItem,
            type: ChannelAccessLevel,
        ) {
            // Only the Super level logs the click and consumes a coin keyed by the item's key;
            // other levels do nothing.
            if (type == ChannelAccessLevel.Super) {
                AnalyticsTracker.logEvent("listSuperClick")
                tab.friendsTabViewModel.consumeCoin(channelItem.key)
            }
        }

        private fun onChannelAction(
            tab: HomeChatsV2Tab,
            channelItem: ChatListItem,
            action: ChannelModAction,
        ) {
            val model: BaseChannelViewModel = tab.inboxChatsViewModel
            // The cast throws ClassCastException if any item other than a ChatChannel reaches this
            // callback.
            model.performAction(tab.requireContext(), action, channelItem as ChatListItem.ChatChannel)
            // Only a Delete action is logged, and only after the action has been performed.
            if (action == ChannelModAction.Delete) {
                AnalyticsTracker.logEvent("requestSentDelete")
            }
        }

        private fun fragmentManager(tab: HomeChatsV2Tab): FragmentManager = tab.parentFragmentManager

        private fun openChannelDetail(
            scope: AnimatedContentScope,
            tab: HomeChatsV2Tab,
            item: ChatListItem.ChatChannel?,
        ) {
            // The picked chat is kept for the watch-ad offer should the premium purchase be
            // given up; a null item clears it.
            tab.pendingPremiumItem = item
        }

        private fun navigateBack(controller: NavHostController) {
            controller.navigateUp()
        }

        /**
         * Closing search calls refresh on the chats view model; searchActive is not changed here.
         */
        private fun closeSearch(tab: HomeChatsV2Tab) {
            tab.inboxChatsViewModel.refresh()
        }
    }

}
