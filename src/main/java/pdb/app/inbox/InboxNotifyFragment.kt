package pdb.app.inbox

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.LabelAdapter
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.track.Track
import pdb.app.inbox.adapter.InboxAdapter
import pdb.app.inbox.databinding.FragmentInboxNotifyBinding
import pdb.app.inbox.tabs.AwardsInboxPagerFragment
import pdb.app.inbox.tabs.LikesInboxPagerFragment
import pdb.app.inbox.tabs.RepliesMentionInboxPagerFragment
import pdb.app.inbox.tabs.SystemInboxPagerFragment
import pdb.app.repo.inbox.InboxMessage
import pdb.app.wording.R as WordingR
import unnamed.CardItemDecoration
import unnamed.CommonDialog
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.InboxStartup
import unnamed.LoadState as LoadState2
import unnamed.Message
import unnamed.PagerInterface
import unnamed.RefreshIndicator
import unnamed.UserListEvent
import unnamed.ViewBindingDelegate
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.pushFragment
import unnamed.resolveColor
import unnamed.roundCornersDefault

class InboxNotifyFragment : BaseUserFragment<InboxNotifyViewModel>(R.layout.fragment_inbox_notify, InboxNotifyViewModel::class.java, true), View.OnClickListener,
    PagerInterface {
    val binding: FragmentInboxNotifyBinding by ViewBindingDelegate(BindingFactory())

    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): InboxAdapter {
        val decoration = CardItemDecoration(
            getColorCompat(BaseR.color.gray_06), 1,
            dpToPxSystemRounded(12)
        )
        return InboxAdapter(decoration)
    }

    private fun onRefreshRequested(it: RefreshIndicator) {
        launch {
            viewModel.reset()
            adapter.clear()
            delay(300L)
            it.dismiss()
        }
    }

    // The load state is not needed; the view model always loads the next page.
    private fun loadItems(it: LoadState2) = viewModel.loadMore()

    private fun showItemMenu(anchor: View, message: Message, position: Int) {
        val context = anchor.context
        val menuPopup = MenuPopup(context)

        val item = MenuPopup.Menu(
            BaseR.id.common_delete,
            context.getString(WordingR.string.common_delete),
            BaseR.drawable.ic_delete_bin,
            tint = context.resolveColor(BaseR.color.sematic_error)
        )

        menuPopup.showMenus(listOf(item), onItemClick = { view -> onDeleteMenuClicked(context, message, position, view) })
            .showAt(anchor)
    }

    private fun onDeleteMenuClicked(context: Context, item: Message, position: Int, view: View) {
        if (view.id != BaseR.id.common_delete) return

        val dialog = CommonDialog(
            context = context,
            title = context.getString(WordingR.string.alert_prceed_deleted),
            message = context.getString(WordingR.string.alert_proceed_delete_content),
            onClick = { button -> onConfirmDelete(item, position, button) }
        ).setButtons(
            CommonDialog.DialogButton(
                id = BaseR.id.common_cancel,
                title = context.getString(WordingR.string.common_cancel)
            ),

            CommonDialog.DialogButton(
                id = BaseR.id.common_delete,
                title = context.getString(WordingR.string.common_delete),
                color = context.resolveColor(BaseR.color.sematic_error)
            )
        )

        dialog.show()
    }

    private fun onConfirmDelete(item: Message, position: Int, view: View) {
        if (view.id != BaseR.id.common_delete) return

        viewModel.deleteMessage(item.id, item.source(), position)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.likeSpace -> activity?.let { it.pushFragment(LikesInboxPagerFragment(), isAddToBackStack = true) }
            R.id.repliesSpace -> activity?.let { it.pushFragment(RepliesMentionInboxPagerFragment(), isAddToBackStack = true) }
            R.id.followerSpace -> activity?.let { it.pushFragment(AwardsInboxPagerFragment(), isAddToBackStack = true) }
            R.id.systemSpace -> activity?.let { it.pushFragment(SystemInboxPagerFragment(), isAddToBackStack = true) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launch { InboxStartup.run(requireContext()) }

        binding.likeSpace.setOnClickListener(this)
        binding.systemSpace.setOnClickListener(this)
        binding.followerSpace.setOnClickListener(this)
        binding.repliesSpace.setOnClickListener(this)

        binding.ivFollowersInbox.background?.mutate()?.alpha = 25
        binding.ivLikeInbox.background?.mutate()?.alpha = 25
        binding.ivRepliesInbox.background?.mutate()?.alpha = 25
        binding.ivSystemInbox.background?.mutate()?.alpha = 25

        binding.ivFollowersInbox.roundCornersDefault()
        binding.ivLikeInbox.roundCornersDefault()
        binding.ivRepliesInbox.roundCornersDefault()
        binding.ivSystemInbox.roundCornersDefault()

        binding.refreshLayout.setOnRefreshListener { onRefreshRequested(it) }
        Track.trackInboxView()

        adapter.setOnItemChildClickListener(this)

        launch {
            getUserContext().inboxRepository().loadSummary().collectLatest { summary ->
                binding.likeBadge.setCount(summary.unreadLike)
                binding.repliesBadge.setCount(summary.unreadReplyAndMention)
                binding.followersBadge.setCount(summary.unreadAward)
                binding.systemBadge.setCount(summary.unreadSystem)
            }
        }

        binding.rvMessages.layoutManager = LinearLayoutManager(requireContext())

        binding.rvMessages.adapter = adapter.withLoadStatus(
            host = lifecycle,
            enableRefresh = false,
            enableLoadMore = false,
            stickyHeader = false,
            reverse = false,
            statusView = LoadStatusView(
                requireContext(),
                contentHeight = dpToPxSystemRounded(100),
                fullScreen = true,
                showLoading = true
            ),
        ) { loadItems(it) }.also { adapter0 ->
            adapter0.addAdapter(
                0, LabelAdapter(
                    label = getString(WordingR.string.common_all),
                    color = getColorCompat(BaseR.color.gray_01),
                    textSize = 14f,
                    margin = dpToPxSystemRounded(8),
                    paddingStart = dpToPxSystemRounded(12),
                    fontWeight = 600
                )
            )
        }

        launch {
            viewModel.messages().collectLatest { list ->
                adapter.setItems(list)
            }
        }

        launch {
            EventBus.observe { handleEvent(it) }
        }
    }

    private fun handleEvent(ko: FeedItem) {
        if (ko !is UserListEvent) return
        if (parentFragmentManager.isStateSaved) return
        obtainViewModel(InboxViewModel::class.java, true).setUserListData(ko.userListData())
        UserListSheet.show(parentFragmentManager, ko.sheetArgs())
    }

    override fun onItemChildClick(adapter: BaseAdapter, v: View, position: Int) {
        if (adapter is InboxAdapter) {
            if (v.id == R.id.ivMore) {
                val item = adapter.getItem(position) as Message
                showItemMenu(v, item, position)
            } else {
                if (v.id == R.id.inboxAwardThank) {
                    (this.adapter.getItem(position) as? InboxMessage)?.let { item ->
                        val awardId = item.id ?: return@let
                        viewModel.thankAward(awardId)
                    }
                }
            }
        }
    }

    class BindingFactory : (Fragment) -> ViewBinding {
        override fun invoke(fragment: Fragment): ViewBinding {
            val view = fragment.requireView()
            return if (view is StateLayout) {
                view.contentView()?.let {
                    FragmentInboxNotifyBinding.bind(it)
                } ?: kotlin.run { FragmentInboxNotifyBinding.bind(fragment.requireView()) }
            } else FragmentInboxNotifyBinding.bind(fragment.requireView())
        }
    }
}
