/*
 * Shows the list of incoming chat requests with paging and a load/empty/error row, and puts
 * blurred requests behind a premium sheet or a rewarded ad. Tapping a blurred channel stores it in
 * selectedChannel and opens the billing sheet. A "premiumBilling" result with doNoContinue opens a
 * reveal sheet, and agreeing there sets pendingReveal and triggers a reward ad. The ad callbacks
 * then consume the reward, clear the flag and unlock that channel's cid in blurViewModel. List
 * data comes from viewModel.requestsFlow, collected for as long as the view lives.
 */
package pdb.app.inbox

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.success
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumViewRequest
import pdb.app.billing.R as BillingR
import pdb.app.chat.R as ChatR
import pdb.app.chat.RequestBlurActionViewModel
import pdb.app.chat.channels.BaseChannelFragment
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.fundation.ActionAlertSheet
import pdb.app.inbox.databinding.FragmentInboxChatRequestTabBinding
import pdb.app.wording.R as WordingR
import unnamed.AdSessionManager
import unnamed.AnalyticsTracker
import unnamed.OnItemChildClickListener
import unnamed.OnItemLongClickListener
import unnamed.LifecycleHolder
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat
import unnamed.otherUser
import unnamed.screenWidth

/**
 * Passes the layout and view model class to the base fragment, and handles child clicks and long
 * clicks from the adapter itself.
 */
class InboxChatRequestTabFragment :
    BaseChannelFragment<InboxChatsViewModel>(R.layout.fragment_inbox_chat_request_tab,
        InboxChatsViewModel::class.java, true), PagerInterface,
    OnItemChildClickListener, OnItemLongClickListener {

    // Binds against the content view when the root is wrapped in a StateLayout.
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // When the root is a StateLayout whose contentView() is null, the binding falls back to
        // the root view.
        val content = if (root is StateLayout) {
            root.contentView() ?: fragment.requireView()
        } else {
            fragment.requireView()
        }
        FragmentInboxChatRequestTabBinding.bind(content)
    }
    /**
     * Created with the fragment rather than the view, so a recreated view reuses this same adapter
     * instance.
     */
    private val adapter = ChatChannelsAdapter()

    // Prompt-for-reveal flow: when a blur tap shows the premium gate, remember the
    // ChatChannel so that on "doNoContinue" we can prompt for a watch-ad reveal.
    private var selectedChannel: ChatListItem.ChatChannel? = null

    // Set when the user agrees to watch an ad to reveal the remembered channel.
    private var pendingReveal: Boolean = false

    /**
     * Scoped to this fragment; unlockCid is its only use here.
     */
    private val blurViewModel: RequestBlurActionViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Registered on parentFragmentManager, the same manager BillingSubscriberFragment.show is
        // given, and tied to the view lifecycle. The reveal sheet opens only when doNoContinue is
        // true and a channel was remembered.
        parentFragmentManager.setFragmentResultListener(
            "premiumBilling", viewLifecycleOwner) { requestKey, result ->
            if (requestKey == "premiumBilling" && result.getBoolean("doNoContinue")) {
                // The premium sheet was declined: offer the watch-ad reveal for this thread.
                selectedChannel?.let { showRevealDialog(it) }
            }
        }

        // Preloads an ad so one may be ready before the user agrees to watch it.
        AdSessionManager.current()?.preload()
        AdSessionManager.current()?.observeAutostartScenario(
            LifecycleHolder(
                viewLifecycleOwner.lifecycle,
                {
                    // This callback consumes the reward only while a reveal is pending, and its
                    // result is the current pendingReveal value.
                    if (pendingReveal) {
                        AdSessionManager.current()?.consumeReward()
                    }
                    pendingReveal
                },
                {
                    // Resetting the flag first stops later ad events from unlocking again; if no
                    // channel is remembered, nothing is unlocked.
                    pendingReveal = false
                    // Clear the blur only for the remembered channel.
                    selectedChannel?.channel?.cid?.let { blurViewModel.unlockCid(it) }
                },
            )
        )

        val emptyView = EmptyView(requireContext())
        // The empty state's action button opens the bubble screen.
        emptyView.showAction(getString(WordingR.string.chat_channel_empty_hint)).setOnClickListener { _ ->
            PDBHybirdActivity.openBubble(requireContext())
        }

        val stateView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100,
            enableEmptyView = true,
            providerEmptyView = emptyView
        ).apply {
            // Uses the screen width so the status row spans the list inside the RecyclerView.
            layoutParams = RecyclerView.LayoutParams(screenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // Retry asks the adapter to load again with true.
            setOnErrorRetryClick { adapter.requestLoad(true) }
        }

        // The load lambda maps each emission of observeRequests to a success event; the rows
        // themselves arrive through requestsFlow below.
        binding.recyclerView.adapter = adapter.withLoadMore(
            viewLifecycleOwner.lifecycle,
            autoFillResult = false,
            needFooterEnd = false,
            needLoadingUI = false,
            loadStatusView = stateView
        ) {
            viewModel.observeRequests(viewLifecycleOwner).map { UiEvent.success() }
        }

        launchInViewLifecycle {
            viewModel.requestsFlow.collectLatest { loaderState ->
                val isInitial = adapter.itemCount <= 1
                adapter.submitDataListWithCallback(loaderState.result ?: emptyList()) {
                    // The callback can run after the view is gone, and binding needs
                    // requireView(), so the view is checked first.
                    if (this@InboxChatRequestTabFragment.view != null && isInitial) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }

                // The status row shows the loader state after each list submission.
                stateView.setState(loaderState.state)
            }
        }

        adapter.setOnItemChildClickListener(this)
        adapter.setOnItemLongClickListener(this)
    }

    override fun onItemLongClick(adapter: BaseAdapter<*>, view: View, position: Int): Boolean {
        // Items that are not a ChatListItem return false, so the long click is left unconsumed.
        val item = this.adapter.getItemAt(position) as? ChatListItem ?: return false
        showChannelPopup(view, item)
        return true
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // A KeyedItem row logs an event and opens the sent-requests screen.
        when (val item = this.adapter.getItem(position)) {
            is ChatListItem.KeyedItem -> {
                AnalyticsTracker.logEvent("requestSentClick")
                startActivity(Intent(requireContext(), MySentRequestActivity::class.java))
            }

            is ChatListItem.ChatChannel -> {
                when (view.id) {
                    // Mute flips the channel's current muted value.
                    ChatR.id.tvMute -> viewModel.setMuted(item, !item.isMuted)
                    // Leave does not remove the channel here; it hands the item to the view
                    // model's delete dialog.
                    ChatR.id.tvLeave -> viewModel.showDeleteDialog(requireContext(), item)
                    else -> {
                        // A tap anywhere else on a blurred channel shows the premium gate; only an
                        // unblurred one opens the chat.
                        if(item.isBlur){
                            showPremiumPrompt(item)
                        } else {
                            openChannel(item)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    private fun showPremiumPrompt(item: ChatListItem.ChatChannel) {
        // Stored before the sheet opens so the billing result listener and the ad callbacks know
        // which channel to reveal.
        selectedChannel = item
        Track.trackPremiumShow("reveal_request_received")
        BillingSubscriberFragment.show(parentFragmentManager, PremiumViewRequest())
    }

    private fun showRevealDialog(item: ChatListItem.ChatChannel) {
        ActionAlertSheet.show(
            parentFragmentManager,
            style = ActionAlertSheet.Style(
                imageModel = BillingR.drawable.premuim_reveal_all_chat,
                title = AnnotatedString(getString(WordingR.string.premium_chat_request_reveal_by_ad_title)),
                subtitle = null,
                actions = listOf(
                    ActionAlertSheet.Action(
                        id = BaseR.id.common_ok,
                        text = AnnotatedString(getString(WordingR.string.premium_chat_request_reveal_by_ad_ok))
                    ),
                    ActionAlertSheet.Action(
                        id = BaseR.id.common_cancel,
                        text = AnnotatedString(getString(WordingR.string.common_cancel)),
                        color = Color(getColorCompat(BaseR.color.gray_04))
                    ),
                )
            ),
            onActionClick = { action ->
                if (action.id == BaseR.id.common_ok) {
                    // Set before the ad is triggered so the ad callbacks registered in
                    // onViewCreated find a pending reveal.
                    pendingReveal = true
                    val context = activity ?: return@show
                    AdSessionManager.bindActivity(context)
                    AdSessionManager.current()?.triggerRewardAd(viewLifecycleOwner.lifecycle)
                }
            }
        )
    }

    private fun openChannel(item: ChatListItem.ChatChannel){
        // When otherUser() is null, the chat is opened with a null user id.
        Router.toChat(item.channel.type, item.channel.id, item.channel.otherUser()?.id, name = item.channel.name)
    }
}
