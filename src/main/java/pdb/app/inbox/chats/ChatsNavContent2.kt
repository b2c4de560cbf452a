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
        val chatsViewModel = tab.inboxChatsViewModelOf2
        val badgeCounts by tab.badgeCountsLive.observeAsState()
        val visitorState by tab.friendsViewModelOf2.stateLive.observeAsState()
        val revealStatus = tab.friendsViewModelOf2.revealStatusLive
        val revealedState = tab.friendsViewModelOf2.revealedLive
        // A missing friends or requests value falls back to an empty result, so the screen always
        // receives a non-null list.
        val friendsResult = tab.friendsStateLive.observeAsState().value
            ?: ChannelsResult(channelItems = emptyList())
        val requestsResult = tab.requestsStateLive.observeAsState().value
            ?: ChannelsResult(channelItems = emptyList())
        // Only an explicit true counts as active; a null search state reads as inactive.
        val isFriendsActive = tab.chatsViewModel.searchActive.observeAsState().value == true
        // The arguments are positional, so their order must match the chatLikesScreen parameter
        // list exactly.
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
            tab.pendingAdChatCid,
            { closeSearch(tab) },
        )
    }

    companion object {
        private fun refreshChannels(tab: HomeChatsV2Tab) {
            tab.friendsViewModelOf2.refresh()
        }

        // Starts a new collection only when no earlier one is still running.
        private fun loadChannelsPage(tab: HomeChatsV2Tab) {
            // Reusing a running job keeps repeated page requests from starting parallel
            // collections of the same flow.
            val job = tab.channelsPageJob
            if (job == null || !job.isActive) {
                tab.channelsPageJob = tab.launchInView {
                    // The collected values are discarded; collecting only drives the flow, which
                    // is tied to the view lifecycle owner.
                    tab.inboxChatsViewModelOf2.channelsPageFlow(tab.viewLifecycleOwner).collect()
                }
            }
        }

        private fun loadRequestsPage(tab: HomeChatsV2Tab) {
            // Same single-job guard as the channels page, tracked in a separate job so the two
            // pages load independently.
            val job = tab.requestsPageJob
            if (job == null || !job.isActive) {
                tab.requestsPageJob = tab.launchInView {
                    tab.inboxChatsViewModelOf2.requestsPageFlow(tab.viewLifecycleOwner).collect()
                }
            }
        }

        private fun onChannelListClick(
            tab: HomeChatsV2Tab,
            channelItem: ChatListItem,
            type: ChannelAccessLevel,
        ) {
            // Clicks on other access levels are ignored here.
            if (type == ChannelAccessLevel.Super) {
                AnalyticsTracker.logEvent("listSuperClick")
                tab.friendsViewModelOf2.onSuperClick(channelItem.id)
            }
        }

        private fun onChannelAction(
            tab: HomeChatsV2Tab,
            channelItem: ChatListItem,
            action: ChannelModAction,
        ) {
            val model: BaseChannelViewModel = tab.inboxChatsViewModelOf2
            // The cast throws if the item is not a ChatChannel, so actions must only come from
            // channel rows.
            model.handleChannelAction(tab.requireContext(), action, channelItem as ChatListItem.ChatChannel)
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
            // A null item clears the current selection instead of opening anything.
            if (item != null) {
                tab.openChannel(item)
            } else {
                tab.selectedChannel = null
            }
        }

        private fun navigateBack(controller: NavHostController) {
            controller.navigateUp()
        }

        private fun closeSearch(tab: HomeChatsV2Tab) {
            tab.chatsViewModel.closeSearch()
        }
    }

}
