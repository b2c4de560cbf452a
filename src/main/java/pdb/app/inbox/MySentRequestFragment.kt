/*
 * Lists the chat channels where the user has sent requests. onViewCreated sets up the top bar and
 * wraps a ChatChannelsAdapter with load-more. The loader starts viewModel.observeSent, and the
 * sentFlow collector feeds load states into a LoadStatusView and result lists into the adapter.
 * Item clicks open a channel popup. Child clicks mute, leave, open the chat, or, for blurred
 * channels, show a premium paywall. Back finishes the host activity or pops the back stack,
 * depending on where the fragment is shown.
 */
package pdb.app.inbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumViewSentReq
import pdb.app.chat.channels.BaseChannelFragment
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.inbox.databinding.FragmentExpiredChatsBinding
import unnamed.OnItemChildClickListener
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.success
import unnamed.otherUser

class MySentRequestFragment :
    BaseChannelFragment<InboxChatsViewModel>(
        R.layout.fragment_expired_chats,
        InboxChatsViewModel::class.java,
        true
    ), PagerInterface,
    View.OnClickListener, OnItemChildClickListener {
    /**
     * When the root is a StateLayout, this binds its content view, falling back to the root if
     * there is none.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // inside a StateLayout the layout is bound to its content view
        if (root is StateLayout) {
            FragmentExpiredChatsBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentExpiredChatsBinding.bind(fragment.requireView())
        }
    }
    private val channelsAdapter = ChatChannelsAdapter()

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // A position with no item returns null and the click is ignored.
        val item = channelsAdapter.getItemAt(position) ?: return
        showChannelPopup(view, item)
    }

    override fun onClick(view: View?) {
        if (view?.id == pdb.app.base.R.id.nav_back) {
            dismiss()
        }
    }


    /**
     * Outside MySentRequestActivity, the fragment is expected to be on the parent manager's back
     * stack, so popping it closes the screen.
     */
    private fun dismiss() {
        if (activity is MySentRequestActivity) {
            activity?.finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty listener makes the root clickable, so taps on blank areas are consumed rather
        // than passed to views behind it.
        view.setOnClickListener { }

        binding.appTopBar.setTitle(
            getString(pdb.app.wording.R.string.inbox_chat_request_sent_title)
        )
            .setFontWeight(600)
        // Top bar clicks reach onClick, which only reacts to the nav_back id.
        binding.appTopBar.setClickListener(this)

        val rv = binding.rvChats
        rv.layoutManager = LinearLayoutManager(requireContext())
        // The empty state's action button opens the bubble screen.
        val emptyView = EmptyView(requireContext()).apply {
            showAction(getString(pdb.app.wording.R.string.chat_channel_empty_hint))
                .setOnClickListener {
                    PDBHybirdActivity.openBubble(requireContext())
                }
        }
        val stateView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100,
            enableEmptyView = true,
            providerEmptyView = emptyView
        ).apply {
            setOnErrorRetryClick {
                channelsAdapter.requestLoad(true)
            }
        }
        // Auto-fill, the end footer and the adapter's own loading UI are all turned off; stateView
        // shows the load states instead. The loader maps observeSent's emissions to a plain
        // success event, so the channel data itself arrives through sentFlow below.
        binding.rvChats.adapter = channelsAdapter.withLoadMore(
            viewLifecycleOwner.lifecycle,
            autoFillResult = false,
            needFooterEnd = false,
            needLoadingUI = false,
            loadStatusView = stateView
        ) {
            viewModel.observeSent(viewLifecycleOwner).map { UiEvent.success() }
        }

        channelsAdapter.setOnItemClickListener(this)
        channelsAdapter.setOnItemChildClickListener(this)

        // collectLatest cancels unfinished work for an older emission when a newer one arrives.
        launchInViewLifecycle {
            viewModel.sentFlow.collectLatest { s ->
                stateView.setState(s.state)
                s.result?.let { channels ->
                    val isEmpty2 = channelsAdapter.itemCount <= 0
                    channelsAdapter.submitDataListWithCallback(channels) {
                        // The callback can run after the view is destroyed, and binding needs a
                        // live view.
                        if (this@MySentRequestFragment.view != null && isEmpty2) {
                            binding.rvChats.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Clicks from other adapters, and on items that are not ChatChannel, are ignored.
        if (adapter is ChatChannelsAdapter) {
            val item = adapter.getItem(position)
            if (item is ChatListItem.ChatChannel) {
                when (view.id) {
                    pdb.app.chat.R.id.tvMute -> {
                        // Flips the channel's current mute flag.
                        viewModel.setMuted(item, !item.isMuted)
                    }

                    pdb.app.chat.R.id.tvLeave -> {
                        viewModel.showDeleteDialog(requireContext(), item)
                    }

                    else -> {
                        // A blurred channel opens the premium paywall and tracks
                        // "reveal_request_sent" instead of opening the chat. Otherwise the chat
                        // opens with the channel's type, id, name and the other user's id, which
                        // may be null.
                        if (item.isBlur) {
                            BillingSubscriberFragment.show(
                                parentFragmentManager,
                                PremiumViewSentReq()
                            )
                            Track.trackPremiumShow("reveal_request_sent")
                        } else
                            Router.toChat(item.channel.type, item.channel.id, item.channel.otherUser()?.id, name = item.channel.name)
                    }
                }
            }
        }
    }

}
