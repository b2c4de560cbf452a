/*
 * Shows a list of chat channels with paging, mute and leave actions, inside a fragment that
 * swallows background clicks and closes through its top bar's back button. Paging runs through the
 * adapter's load-more wrapper, which pulls from the view model's observeSent flow. The actual rows
 * arrive separately: the view model's sentFlow is collected for the view's lifetime and each
 * non-null result is submitted to the adapter. Row-button clicks come back through
 * onItemChildClick and go to the view model.
 */
package pdb.app.inbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.inbox.databinding.FragmentExpiredChatsBinding
import unnamed.ViewBindingDelegate as FragmentBinding
import unnamed.OnItemChildClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.success
import unnamed.navigateBack as exit

class ExpiredChatsFragment : BaseUserNoStateFragment<InboxChatsViewModel>(
    R.layout.fragment_expired_chats,
    InboxChatsViewModel::class.java,
    true,
), OnItemChildClickListener, View.OnClickListener {
    /**
     * Bound lazily from the fragment's view, so it may only be read after onCreateView. The
     * generated views sit inside the StateLayout's content child, so binding that root directly
     * would not find them.
     */
    private val binding: FragmentExpiredChatsBinding by FragmentBinding { fragment: Fragment ->
        val root = fragment.requireView()
        // A StateLayout root wraps the real content view
        if (root is StateLayout) {
            FragmentExpiredChatsBinding.bind(root.findContentChild())
        } else {
            FragmentExpiredChatsBinding.bind(fragment.requireView())
        }
    }
    private val channelsAdapter = ChatChannelsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Consume clicks so they don't fall through to the views underneath.
         */
        view.setOnClickListener {
            // ignore
        }

        binding.appTopBar.setTitle(getString(pdb.app.wording.R.string.inbox_expired_chats_title)).setFontWeight(600)
        binding.appTopBar.setClickListener(this)

        binding.rvChats.layoutManager = LinearLayoutManager(requireContext())
        // The load-more flow is mapped to a success event for every emission, so it only drives
        // loading state. The rows themselves come from sentFlow below.
        binding.rvChats.adapter = channelsAdapter.withLoadMore(
            viewLifecycleOwner.lifecycle,
            autoFillResult = false,
            needFooterEnd = false,
            needLoadingUI = false,
            loadStatusView = LoadStatusView(requireContext(), mimHeightDP = 100),
        ) {
            // Data comes from the view model's sent-requests loader, scoped to the view lifecycle so it
            // stops with the view.
            viewModel.observeSent(viewLifecycleOwner).map { UiEvent.success() }
        }

        channelsAdapter.setOnItemChildClickListener(this)
        launchInViewLifecycle {
            viewModel.sentFlow.collectLatest { state ->
                val items = state.result as List<ChatListItem>? ?: return@collectLatest
                channelsAdapter.submitDataListWithCallback(items) {
                    // The diff callback can fire after the view is destroyed, and reading the
                    // binding then would fail, so the scroll is skipped.
                    if (this@ExpiredChatsFragment.view != null) {
                        binding.rvChats.scrollToPosition(0)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the top bar's back button leaves; other clicks are ignored.
        if (v?.id == pdb.app.base.R.id.nav_back) exit()
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, pos: Int) {
        if (adapter is ChatChannelsAdapter) {
            val item = adapter.getItem(pos)
            // Only channel items react. Mute sends the flipped state, so an item with isMuted true
            // is sent as false.
            if (item is ChatListItem.ChatChannel) when (view.id) {
                pdb.app.chat.R.id.tvMute -> {
                    viewModel.setMuted(item, !item.isMuted)
                }
                pdb.app.chat.R.id.tvLeave -> {
                    viewModel.showDeleteDialog(requireContext(), item)
                }
            }
        }
    }
}
