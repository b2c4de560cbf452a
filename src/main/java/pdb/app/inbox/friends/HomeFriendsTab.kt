/*
 * Shows the friends tab, with friend chats, chat requests and request counts, by feeding three
 * LiveData holders into a composable screen. Once the view exists, it waits for the chat client to
 * start, retrying until it succeeds. It then mirrors the friends flow, and the requests flow
 * merged with connection state, into those holders, while badge updates drive the counts. A second
 * path reveals a blurred chat through an ad. The screen stores the chosen item, a billing result
 * offers the ad sheet, and the ad manager later polls the waiting flag and reports the dismissal
 * that unlocks the chat.
 */
package pdb.app.inbox.friends

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import io.getstream.chat.android.client.ChatClient

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take

import pdb.app.base.R
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.billing.R as BillingR
import pdb.app.chat.RequestBlurActionViewModel
import pdb.app.chat.channels.ChatListItem
import pdb.app.common.UserContext
import pdb.app.fundation.ActionAlertSheet
import pdb.app.inbox.InboxChatsViewModel
import pdb.app.inbox.social.HomeSocialViewModel
import pdb.app.wording.R as WordingR

import unnamed.Analytics
import unnamed.ChannelAccessLevel
import unnamed.AdSessionManager
import unnamed.BadgeTree
import unnamed.ChannelModAction
import unnamed.ChannelsResult
import unnamed.ChatManager
import unnamed.LifecycleHolder
import unnamed.LoadState
import unnamed.RequestCounts
import unnamed.getColorCompat
import io.getstream.chat.android.models.ConnectionState
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class HomeFriendsTab : BaseComposeFragment() {
    val friendsTabViewModel by lazy { getViewModel(HomeFriendsTabViewModel::class.java) }
    private val socialViewModel by lazy { getViewModel(HomeSocialViewModel::class.java, true) }
    private val inboxChatsViewModel by lazy { getViewModel(InboxChatsViewModel::class.java, true) }
    private var chatsJob: Job? = null
    /**
     * Each list starts empty, so the screen can render an empty result before the chat client is
     * ready. The composable reads these through the read-only LiveData views below.
     */
    private val friendsState = MutableLiveData(ChannelsResult(emptyList()))
    private val friends: LiveData<ChannelsResult> = friendsState
    private val requestsState = MutableLiveData(ChannelsResult(emptyList()))
    private val requests: LiveData<ChannelsResult> = requestsState
    /**
     * All three counts start at zero and change only through updateCounts, when a matching badge
     * update arrives.
     */
    private val countsState = MutableLiveData(RequestCounts(0, 0, 0))
    val counts: LiveData<RequestCounts> = countsState
    private val blurActionViewModel by viewModels<RequestBlurActionViewModel>()

    /**
     * Together with chatsJob, this keeps a second tap from starting a duplicate collector.
     */
    private var requestsJob: Job? = null

    // Chat picked in the list; its blur is lifted once the reveal ad has been dismissed.
    private var selectedItem: ChatListItem.ChatChannel? = null
    /**
     * Set when the user accepts the reveal-by-ad sheet and cleared only in onPremiumAdDismissed.
     * The ad manager reads it through the LifecycleHolder callback.
     */
    private var awaitingPremiumAd: Boolean = false

    /**
     * Besides data, the screen gets callbacks. The last one stores the item the user picks, which
     * the reveal-by-ad flow needs later.
     */
    override val content: @Composable () -> Unit
        get() = {
            chatLikesScreen(
                socialViewModel,
                inboxChatsViewModel,
                false,
                counts.observeAsState().value,
                friendsTabViewModel.stateLive.observeAsState().value,
                friendsTabViewModel.revealStatusLive,
                friendsTabViewModel.revealedLive,
                this::onCountsClick,
                friends.observeAsState().value
                    ?: ChannelsResult(emptyList()),
                requests.observeAsState().value
                    ?: ChannelsResult(emptyList()),
                { true },
                this::onChatsClick,
                this::onRequestsClick,
                this::onTypeClick,
                this::onActionClick,
                { parentFragmentManager },
                { selectedItem = it },
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        socialViewModel.observeData(viewLifecycleOwner)
        launch {
            // The client flow retries until initialization succeeds, and take(1) means this block
            // runs once, after the first success. Search input is observed before the friends
            // flow, whose collection then suspends for as long as the scope lives.
            buildSharedFlow().take(1).collectLatest {
                inboxChatsViewModel.observeSearchInput(viewLifecycleOwner)
                inboxChatsViewModel.friendsFlow.collectLatest {
                    // A null result becomes an empty list, but its load state is passed through
                    // unchanged.
                    friendsState.value = ChannelsResult(it.result ?: emptyList(), it.state)
                }
            }
        }
        launch {
            buildSharedFlow().take(1).collectLatest {
                combine(
                    connectionStatus(),
                    inboxChatsViewModel.requestsFlow,
                ) { status, result ->
                    val items = result.result ?: emptyList()
                    // Connection state wins over data. While the client is connecting, the state
                    // is LOADING even if requests are present. When it is connected and the result
                    // is an empty list, the state is EMPTY. A null result gives an empty list with
                    // state NONE, not EMPTY.
                    val state = when {
                        status == LoadState.LOADING -> LoadState.LOADING
                        status == LoadState.ERROR -> LoadState.ERROR
                        result.result?.isEmpty() == true -> LoadState.EMPTY
                        else -> LoadState.NONE
                    }
                    ChannelsResult(items, state)
                }.collectLatest {
                    requestsState.value = it
                }
            }
        }
        // The listener is tied to the view lifecycle, so it goes away when the view is destroyed.
        parentFragmentManager.setFragmentResultListener("premiumBilling", viewLifecycleOwner) { requestKey, result ->
            onPremiumBillingResult(requestKey, result)
        }
        // The ad is preloaded first. The autostart scenario is then bound to this view's
        // lifecycle, with callbacks that read the waiting flag and handle dismissal.
        AdSessionManager.current()?.preload()
        AdSessionManager.current()?.observeAutostartScenario(
            LifecycleHolder(
                viewLifecycleOwner.lifecycle,
                { isAwaitingPremiumAd() },
                { onPremiumAdDismissed() },
            )
        )
        launch {
            // Only badge nodes keyed "Friends", or whose parent is keyed "Friends", pass. A null
            // node does not match.
            UserContext.current().badges().collectUpdates({
                it?.parent?.key == "Friends" || it?.key == "Friends"
            }) {
                updateCounts(it)
            }
        }
    }

    /** Emits the chat client, retrying with a delay that grows per attempt up to 10 seconds. */
    private fun buildSharedFlow(): Flow<ChatClient> =
        flow { emit(ChatManager.initClientDefault()) }
            .retryWhen { _, attempt -> delay((attempt * 1000).coerceAtMost(10_000)); true }

    /** The chat client's connection as a load state: connecting loads, offline fails. */
    private fun connectionStatus(): Flow<LoadState> =
        ChatManager.observeConnectionFlow().flatMapLatest { it.clientState.connectionState }.map {
            // flatMapLatest follows the newest client's connection state. Any state other than
            // Connecting or Offline, such as a connected one, maps to NONE.
            when (it) {
                ConnectionState.Connecting -> LoadState.LOADING
                ConnectionState.Offline -> LoadState.ERROR
                else -> LoadState.NONE
            }
        }

    /**
     * Copies the current counts in the order received, sent, visitor. If the holder ever held
     * null, it would stay null.
     */
    private fun updateCounts(channelCounts: BadgeTree) {
        val value = countsState.value
        countsState.value = value?.copy(
            channelCounts.badgeOf("received"),
            channelCounts.badgeOf("sent"),
            channelCounts.badgeOf("visitor"),
        )
    }

    private fun onChatsClick() {
        // A new collector starts only if none exists or the old job has completed or been
        // cancelled.
        if (chatsJob == null || chatsJob?.isActive == false) {
            chatsJob = launch {
                inboxChatsViewModel.observeFriends(viewLifecycleOwner).collect()
            }
        }
    }

    private fun onRequestsClick() {
        if (requestsJob == null || requestsJob?.isActive == false) {
            requestsJob = launch {
                inboxChatsViewModel.observeRequests(viewLifecycleOwner).collect()
            }
        }
    }

    /**
     * Tapping the counts clears the reveal status held by the tab's view model.
     */
    private fun onCountsClick() = friendsTabViewModel.clearRevealStatus()

    private fun onTypeClick(channelItem: ChatListItem, type: ChannelAccessLevel) {
        // Only the Super level logs an event and spends a coin for the item's key. Other levels do
        // nothing.
        if (type == ChannelAccessLevel.Super) {
            Analytics.logEvent("listSuperClick")
            friendsTabViewModel.consumeCoin(channelItem.key)
        }
    }

    private fun onActionClick(channelItem: ChatListItem, action: ChannelModAction) {
        // The item must be a ChatChannel, because the cast throws for any other type. The delete
        // event is logged after the action has been handed to the view model.
        inboxChatsViewModel.performAction(requireContext(), action, channelItem as ChatListItem.ChatChannel)
        if (action == ChannelModAction.Delete) {
            Analytics.logEvent("requestSentDelete")
        }
    }

    /** Handles the result of the premium billing screen. */
    private fun onPremiumBillingResult(requestKey: String, result: Bundle) {
        // A missing "doNoContinue" flag reads as false. The sheet appears only when the flag is
        // true and the user has already picked an item.
        when (requestKey) {
            "premiumBilling" ->
                if (result.getBoolean("doNoContinue")) {
                    selectedItem?.let { showRevealByAdSheet(it) }
                }
        }
    }

    private fun isAwaitingPremiumAd(): Boolean {
        // Each query made while waiting also consumes the ad reward, so the call has a side
        // effect.
        if (awaitingPremiumAd) AdSessionManager.current()?.consumeReward()
        return awaitingPremiumAd
    }

    private fun onPremiumAdDismissed() {
        awaitingPremiumAd = false
        // The item is cleared after unlocking, so a later dismissal cannot unlock the same chat
        // again.
        selectedItem?.channel?.cid?.let { blurActionViewModel.unlockCid(it) }
        selectedItem = null
    }

    /** Asks whether to reveal the chat requests by watching an ad. */
    private fun showRevealByAdSheet(item: ChatListItem.ChatChannel) {
        // The sheet offers an OK and a gray cancel action. Only OK has a handler. Cancel just
        // closes the sheet.
        ActionAlertSheet.show(
            parentFragmentManager,
            ActionAlertSheet.Style(
                BillingR.drawable.premuim_reveal_all_chat,
                AnnotatedString(getString(WordingR.string.premium_chat_request_reveal_by_ad_title)),
                null,
                listOf(
                    ActionAlertSheet.Action(
                        R.id.common_ok,
                        AnnotatedString(getString(WordingR.string.premium_chat_request_reveal_by_ad_ok)),
                    ),
                    ActionAlertSheet.Action(
                        R.id.common_cancel,
                        AnnotatedString(getString(WordingR.string.common_cancel)),
                        Color(getColorCompat(R.color.gray_04)),
                    ),
                ),
            ),
        ) {
            if (it.id == R.id.common_ok) {
                // The flag is set before the ad is triggered, so the ad manager's callback sees
                // true when the ad runs.
                awaitingPremiumAd = true
                val ctx = activity ?: return@show
                AdSessionManager.bindActivity(ctx)
                AdSessionManager.current()?.apply { triggerRewardAd(viewLifecycleOwner.lifecycle) }
            }
        }
    }
}
