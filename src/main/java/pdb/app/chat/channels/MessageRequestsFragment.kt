/*
 * Shows the user's message requests as a paged list, with a back button and a feeling indicator in
 * the top bar. The list adapter is wrapped for load-more paging, and the layout's load and error
 * states are bound to the state layout. Two coroutines tied to the view feed the UI: one passes
 * view-model state into the adapter, and the other passes the user's relationship status into the
 * feeling view. Clicks on the top bar and on list item children all come back to this fragment.
 */
package pdb.app.chat.channels

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumViewRequest
import pdb.app.chat.R
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.chat.bubble.FeelingStatusView
import pdb.app.chat.databinding.FragmentMessageRequestsBinding
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.track.Track
import unnamed.LoadStateFooter
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.dp
import unnamed.catchErrors as handleErrors
import unnamed.navigateBack
import pdb.app.base.R as BaseR

class MessageRequestsFragment : BaseUserNoStateFragment<MessageRequestsViewModel>(
    R.layout.fragment_message_requests,
    MessageRequestsViewModel::class.java
), View.OnClickListener, PagerInterface {

    /**
     * Binding goes through ViewBindingFactory, so the binding is made against the state layout's
     * content child rather than its root.
     */
    private val binding: FragmentMessageRequestsBinding by ViewBindingDelegate(ViewBindingFactory())
    private val adapter = ChatChannelsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        val feelingView = FeelingStatusView(requireContext()).apply {
            id = R.id.changeBubbleFeeling
            setOnClickListener(this@MessageRequestsFragment)
        }
        // Adds the feeling view as a 26dp trailing view in the top bar, with a 12dp end margin.
        binding.appTopBar.addTrailingView(feelingView, 26.dp) {
            it.marginEnd = 12.dp
        }
        binding.rvRequests.layoutManager = LinearLayoutManager(requireContext())
        adapter.setOnItemChildClickListener(this)
        // With no item animator, list changes show at once, without change animations.
        binding.rvRequests.itemAnimator = null
        // Paging calls showBannerFlow on the view lifecycle owner, and load results drive
        // stateLayout through LoadStateFooter.
        binding.rvRequests.adapter = adapter.withLoadMore(
            lifecycle,
            autoFillResult = false,
            needLoadingUI = false,
            needFooterEnd = false,
            loadStatusView = LoadStatusView(requireContext(), null, 0, 100),
            resultCollect = LoadStateFooter.bind(binding.stateLayout),
            loadMoreAction = { viewModel.showBannerFlow(viewLifecycleOwner) }
        )
        // Retry forces a new load through the adapter.
        binding.stateLayout.setOnErrorRetryClick { adapter.requestLoad(true) }

        launchOnView {
            viewModel.state.onEach {
                // Drops emissions that arrive after the fragment lifecycle is destroyed.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
                // A state with a null value leaves the list as it is.
                val data = it.value ?: return@onEach
                // Checked before submitting, so only the first fill scrolls: 0 items then 20
                // scrolls to the top, while 20 then 40 keeps the position.
                val scrollTop = adapter.itemCount <= 0
                adapter.submitDataListWithCallback(data) {
                    // The callback can run after the view is gone, so the binding is touched only
                    // while a view exists.
                    if (scrollTop && this@MessageRequestsFragment.view != null) {
                        binding.rvRequests.scrollToPosition(0)
                    }
                }
            }.handleErrors().collect()
        }
        launchOnView {
            getUserContext().userInfoFlow().filterNotNull().map { it.relationshipStatus }.onEach { status ->
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
                // A null status passes a null id to the feeling view.
                feelingView.updateFeelingEmoji(status?.id)
            }.handleErrors().collect()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> navigateBack()
            R.id.changeBubbleFeeling -> launchOnView { BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet") }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Taps on items that are not chat channels are ignored.
        val item = this.adapter.getItem(position) as? ChatListItem.ChatChannel ?: return
        when (view.id) {
            // Sends the inverse of the current mute flag.
            R.id.tvMute -> viewModel.setMuted(item, !item.isMuted)
            R.id.tvLeave -> viewModel.showDeleteDialog(requireContext(), item)
            // Only blurred channels open the premium screen; taps on a channel that is not blurred
            // do nothing here.
            R.id.channelLayout -> if (item.isBlur) {
                Track.trackPremiumShow("reveal_request_received")
                BillingSubscriberFragment.show(parentFragmentManager, PremiumViewRequest())
            }
        }
    }
}
