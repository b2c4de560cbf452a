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
import unnamed.DividerStyle
import unnamed.CommonDialog
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.InboxStartup
import unnamed.LoadRequest
import unnamed.InboxItem as Message
import unnamed.PagerInterface
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.UsersEvent as UserListEvent
import unnamed.ViewBindingDelegate
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.replaceFragment
import pdb.app.base.ui.BaseActivity
import unnamed.resolveColor
import unnamed.roundCornersDefault

class InboxNotifyFragment : BaseUserFragment<InboxNotifyViewModel>(R.layout.fragment_inbox_notify, InboxNotifyViewModel::class.java, true), View.OnClickListener,
    PagerInterface {
    val binding: FragmentInboxNotifyBinding by ViewBindingDelegate(BindingFactory())

    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): InboxAdapter {
        val decoration = DividerStyle(
            getColorCompat(BaseR.color.gray_06), 1,
            dpToPxSystemRounded(12)
        )
        return InboxAdapter(decoration)
    }

    private fun onRefreshRequested(it: RefreshLayout) {
        launchWithLifecycle {
            viewModel.reset()
            adapter.clearItems()
            adapter.reloadFromStart()
            delay(300L)
            it.finishRefresh()
        }
    }

    // The load state is not needed; the view model always loads the next page.
    private fun loadItems(it: LoadRequest) = viewModel.loadMoreAll()

    private fun showItemMenu(anchor: View, message: Message, position: Int) {
        val context = anchor.context
        val menuPopup = MenuPopup(context)

        val item = MenuPopup.Menu(
            BaseR.id.common_delete,
            context.getString(WordingR.string.common_delete),
            BaseR.drawable.ic_delete_bin,
            color = context.getColorCompat(BaseR.color.sematic_error)
        )

        menuPopup.showMenus(listOf(item), listener = { view -> onDeleteMenuClicked(context, message, position, view) })
            .showAt(anchor)
    }

    private fun onDeleteMenuClicked(context: Context, item: Message, position: Int, view: View) {
        if (view.id != BaseR.id.common_delete) return

        val dialog = CommonDialog(
            context = context,
            title = context.getString(WordingR.string.alert_prceed_deleted),
            content = context.getString(WordingR.string.alert_proceed_delete_content),
            buttonListener = { button -> onConfirmDelete(item, position, button) }
        ).setButtons(listOf(
            CommonDialog.DialogButton(
                id = BaseR.id.common_cancel,
                text = context.getString(WordingR.string.common_cancel)
            ),

            CommonDialog.DialogButton(
                id = BaseR.id.common_delete,
                text = context.getString(WordingR.string.common_delete),
                textColor = context.getColorCompat(BaseR.color.sematic_error)
            )
        ))

        dialog.show()
    }

    private fun onConfirmDelete(item: Message, position: Int, view: View) {
        if (view.id != BaseR.id.common_delete) return

        viewModel.removeMessage(item.id, item.source(), position)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.likeSpace -> (activity as? BaseActivity)?.replaceFragment(LikesInboxPagerFragment(), backStackName = "inbox")
            R.id.repliesSpace -> (activity as? BaseActivity)?.replaceFragment(RepliesMentionInboxPagerFragment(), backStackName = "inbox")
            R.id.followerSpace -> (activity as? BaseActivity)?.replaceFragment(AwardsInboxPagerFragment(), backStackName = "inbox")
            R.id.systemSpace -> (activity as? BaseActivity)?.replaceFragment(SystemInboxPagerFragment(), backStackName = "inbox")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchWithLifecycle { InboxStartup.run(requireContext()) }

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

        launchWithLifecycle {
            getUserContext().inboxRepository().loadSummary().collectLatest { summary ->
                binding.likeBadge.showCount(summary.unreadLike)
                binding.repliesBadge.showCount(summary.unreadReplyAndMention)
                binding.followersBadge.showCount(summary.unreadAward)
                binding.systemBadge.showCount(summary.unreadSystem)
            }
        }

        binding.rvMessages.layoutManager = LinearLayoutManager(requireContext())

        binding.rvMessages.adapter = adapter.withLoadMore(
            lifecycle = lifecycle,
            autoFillResult = false,
            loadStatusView = LoadStatusView(
                requireContext(),
                mimHeightDP = 100,
            ),
        ) { loadItems(it) }.also { adapter0 ->
            adapter0.addAdapter(
                0, LabelAdapter(
                    label = getString(WordingR.string.common_all),
                    textColor = getColorCompat(BaseR.color.gray_01),
                    textSizeSp = 14f,
                    paddingTop = dpToPxSystemRounded(8),
                    paddingStart = dpToPxSystemRounded(12),
                    fontWeight = 600
                )
            )
        }

        launchWithLifecycle {
            viewModel.messageFlow.collectLatest { list ->
                adapter.setItems(list)
            }
        }

        launchWithLifecycle {
            EventBus.observe { handleEvent(it) }
        }
    }

    private fun handleEvent(ko: Any) {
        if (ko !is UserListEvent) return
        if (parentFragmentManager.isStateSaved) return
        getViewModel(InboxViewModel::class.java, true).setUserListData(ko.users)
        UserListSheet.show(parentFragmentManager, ko.title)
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, v: View, position: Int) {
        if (adapter is InboxAdapter) {
            if (v.id == R.id.ivMore) {
                val item = adapter.getItem(position) as Message
                showItemMenu(v, item, position)
            } else {
                if (v.id == R.id.inboxAwardThank) {
                    (this.adapter.getItem(position) as? InboxMessage)?.let { item ->
                        val awardId = item.id ?: return@let
                        viewModel.thankMessage(awardId)
                    }
                }
            }
        }
    }

    class BindingFactory : (Fragment) -> FragmentInboxNotifyBinding {
        override fun invoke(fragment: Fragment): FragmentInboxNotifyBinding {
            val view = fragment.requireView()
            return if (view is StateLayout) {
                view.contentView()?.let {
                    FragmentInboxNotifyBinding.bind(it)
                } ?: kotlin.run { FragmentInboxNotifyBinding.bind(fragment.requireView()) }
            } else FragmentInboxNotifyBinding.bind(fragment.requireView())
        }
    }
}
