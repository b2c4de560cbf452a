/*
 * Shows the inbox chat list in one RecyclerView: a search header sits at index 0, ahead of the
 * channels adapter wrapped with load-more. The list is filled from the view model's friendsFlow
 * combined with requestsFlow, and a requests row is prepended when any requests exist. The search
 * bar starts disabled. Tapping it enables input, shows the cancel view and the filter group, and
 * tells the parent fragment. Text changes, key submit and filter changes then call
 * viewModel.search. Cancel restores the idle state and refreshes. Row taps open requests or a
 * channel popup, and child clicks mute or leave a channel.
 */
package pdb.app.inbox

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.chat.channels.BaseChannelFragment
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.channels.MessageRequestsFragment
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.inbox.adapter.InboxNewChatsAdapter
import pdb.app.inbox.databinding.FragmentInboxChatsBinding
import pdb.app.inbox.databinding.ViewInboxChatsHeaderBinding
import unnamed.AnalyticsTracker
import unnamed.OnItemChildClickListener
import unnamed.OnItemClickListener
import unnamed.ScreenMetrics
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat as getColor
import unnamed.launch
import unnamed.hideKeyboard
import unnamed.roundCornersDp
import unnamed.showImeDelayed

class InboxChatsFragment : BaseChannelFragment<InboxChatsViewModel>(
    R.layout.fragment_inbox_chats,
    InboxChatsViewModel::class.java,
    true
), OnItemClickListener, View.OnClickListener, OnItemChildClickListener {

    /**
     * Set only when CustomViewAdapter asks for the header view, so it stays null until then and
     * onClick's ?.run does nothing before that.
     */
    private var headerBinding: ViewInboxChatsHeaderBinding? = null
    private val channelsAdapter = ChatChannelsAdapter()
    private val newChatsAdapter = InboxNewChatsAdapter()
    private val binding: FragmentInboxChatsBinding by ViewBindingDelegate(viewBinding)

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // The position is looked up in channelsAdapter, and anything that is not a ChatListItem is
        // ignored.
        val item = channelsAdapter.getItemAt(position) as? ChatListItem ?: return
        // The requests row opens the received requests over the inbox; back returns here.
        if (item is ChatListItem.ChatRequest) {
            Track.trackMessageRequestClick()
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MessageRequestsFragment()).addToBackStack(null).commit()
            return
        }
        // Every other chat item opens a popup anchored on the tapped row view.
        showChannelPopup(view, item)
    }

    override fun onClick(v: View?) {
        // The search input is the only view that bindHeader registers with this listener.
        if (v?.id == R.id.searchInput) {
            headerBinding?.run {
                // Making tvCancel visible here is what lets the textWatcher and the filter
                // listener start searching, because both check that the cancel view is visible.
                searchInput.disableInput = false
                searchInput.editText.setText("")
                searchInput.tvCancel?.visibility = View.VISIBLE
                showImeDelayed(searchInput.editText, lifecycleScope)

                // The filter group is shown only while searching, and the cancel handler hides it
                // again.
                searchFilterGroup.visibility = View.VISIBLE
            }

            // 滚动到顶部
            binding.recyclerView.scrollToPosition(0)

            // 通知 父Fragment: 搜索开始
            launch {
                // The parent can listen for result key "InboxChat", which carries startSearch =
                // true.
                parentFragmentManager.setFragmentResult("InboxChat", Bundle().apply {
                    putBoolean("startSearch", true)
                })

                // 滚动到顶部
                delay(16)
                // The scroll is repeated 16 ms later, after the fragment result has been sent and
                // the filter group has been shown.
                binding.recyclerView.scrollToPosition(0)
            }

            AnalyticsTracker.logEvent("chatSearchClick")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three registrations route into this fragment. onItemChildClick tells the two
        // adapters apart by their type.
        newChatsAdapter.setOnItemChildClickListener(this)
        channelsAdapter.setOnItemChildClickListener(this)
        channelsAdapter.setOnItemClickListener(this)

        val emptyView = EmptyView(requireContext()).apply {
            // The empty state's action button opens the bubble page instead of retrying.
            showAction(getString(pdb.app.wording.R.string.chat_channel_empty_hint)).setOnClickListener {
                PDBHybirdActivity.openBubble(requireContext())
            }
        }
        val loadStatusView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100,
            enableEmptyView = true,
            providerEmptyView = emptyView,
        ).also { view ->
            view.layoutParams = RecyclerView.LayoutParams(ScreenMetrics.cpuFirst, RecyclerView.LayoutParams.WRAP_CONTENT)
            view.setOnErrorRetryClick {
                // Retry asks the channels adapter to load again, and the result arrives through
                // friendsFlow.
                channelsAdapter.requestLoad()
            }
        }

        // RecyclerView 布局
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The friends loader pages through the chats, on this view's lifecycle; they arrive
        // through friendsFlow below.
        viewModel.ensureFriendsObserved(viewLifecycleOwner)
        // RecyclerView 适配器
        val adapter = channelsAdapter.withLoadMore(
            lifecycle = viewLifecycleOwner.lifecycle,
            autoFillResult = false,
            needFooterEnd = false,
            needLoadingUI = false,
            loadStatusView = loadStatusView,
            stateViewWidth = ScreenMetrics.cpuFirst
        ) {
            // The load callback emits one default UiEvent and supplies no data. The rows come only
            // from the friendsFlow collector below.
            flowOf(UiEvent())
        }
        // 添加 searchBar 到 adapter
        adapter.addAdapter(
            0,
            CustomViewAdapter(
                width = ScreenMetrics.cpuFirst,
                hostView = ::createHeaderView
            )
        )
        // The final adapter holds the header adapter at index 0, followed by the wrapped channels
        // adapter.
        binding.recyclerView.adapter = adapter

        // The received requests, counted in the requests row above the chats.
        launch { viewModel.observeRequests(viewLifecycleOwner).collect() }
        // 响应 列表更新
        launch {
            // combine emits whenever either flow changes, and collectLatest drops unfinished work
            // for an older pair. A null requests result counts as no requests.
            viewModel.friendsFlow.combine(viewModel.requestsFlow) { friends, requests -> friends to requests.result.orEmpty() }.collectLatest { (result, requests) ->
                // 提交列表
                result.value?.let { list ->
                    val needScrollTop = channelsAdapter.itemCount <= 0
                    // Two requests with unreadCount 3 and 0 give one ChatRequest(3) row ahead of
                    // the chats. No requests give no row.
                    val requestsRow = if (requests.isEmpty()) emptyList() else listOf(ChatListItem.ChatRequest(requests.sumOf { it.unreadCount }))
                    channelsAdapter.submitDataListWithCallback(requestsRow + list as List<ChatListItem>) {
                        // 通道列表可见时, 滚动到顶部
                        if (this@InboxChatsFragment.view != null && needScrollTop) {
                            binding.recyclerView.scrollToPosition(0)
                        }
                    }
                }
                // 更新加载状态
                loadStatusView.setState(result.state)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when (adapter) {
            is InboxNewChatsAdapter -> {
                adapter.getItem(position)
                // 新会话条目的点击尚未实现
                TODO()
            }

            is ChatChannelsAdapter -> {
                val item = adapter.getItem(position)
                // Only channel rows react. tvMute flips the current mute state, tvLeave opens the
                // delete dialog, and other ids do nothing.
                if (item is ChatListItem.ChatChannel) {
                    when (view.id) {
                        pdb.app.chat.R.id.tvMute -> viewModel.setMuted(item, !item.isMuted)
                        pdb.app.chat.R.id.tvLeave -> {
                            viewModel.showDeleteDialog(requireContext(), item)
                        }
                    }
                }
            }
        }
    }

    private fun createHeaderView(): View {
        // Inflated against the RecyclerView for layout params but not attached; the returned root
        // is handed to CustomViewAdapter.
        val headerBinding = ViewInboxChatsHeaderBinding.inflate(
            layoutInflater,
            binding.recyclerView,
            false
        ).also { this.headerBinding = it }
        bindHeader(headerBinding)
        return headerBinding.root
    }

    private fun bindHeader(w: ViewInboxChatsHeaderBinding) {
        // The listener returns the insets unchanged.
        binding.recyclerView.setOnApplyWindowInsetsListener { _, insets ->
            insets// 原样返回 insets
        }
        headerBinding = w
        // 过滤选项背景
        w.cbFilterMessage.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), ColorDrawable(getColor(pdb.app.base.R.color.pbdgreen_01)))
            addState(intArrayOf(), ColorDrawable(getColor(pdb.app.base.R.color.bg_03)))
        }
        w.cbFilterChannel.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), ColorDrawable(getColor(pdb.app.base.R.color.pbdgreen_01)))
            addState(intArrayOf(), ColorDrawable(getColor(pdb.app.base.R.color.bg_03)))
        }
        // The channel filter starts checked, so searches pass filterMessages = false until the
        // user picks messages.
        w.searchFilterGroup.check(R.id.cbFilterChannel)
        // A filter change searches again only while a search is active, using trimmed text and the
        // same third argument, true, as a key submit.
        w.searchFilterGroup.setOnCheckedChangeListener { _, _ ->
            with(w) {
                // 更新过滤条件
                if (searchInput.tvCancel?.visibility == View.VISIBLE) {
                    val filterMessages = cbFilterMessage.isChecked
                    viewModel.search(searchInput.inputText.trim(), filterMessages, true)
                }
            }
        }
        w.cbFilterChannel.roundCornersDp(8)
        w.cbFilterMessage.roundCornersDp(8)
        // 取消搜索
        val cancelView = w.searchInput.obtainCancelView(getString(pdb.app.wording.R.string.common_cancel))
        // The cancel view starts hidden, so typing does not search until the search bar has been
        // tapped.
        cancelView.visibility = View.GONE
        cancelView.setOnClickListener {
            w.searchInput.editText.hideKeyboard()
            w.updateSearchState(true)
            cancelView.visibility = View.GONE
            w.searchFilterGroup.visibility = View.GONE
            // The text is cleared after the cancel view is hidden, so the textWatcher sees it GONE
            // and does not start a search for the empty text before refresh runs.
            w.searchInput.editText.setText("")
            viewModel.refresh()
        }
        w.searchInput.setOnClickListener(this)
        // 搜索提交
        w.searchInput.setupKeyListener {
            val filterMessages = w.cbFilterMessage.isChecked
            // Key submit passes the text as received, without trimming it.
            viewModel.search(it, filterMessages, true)
        }
        // 搜索文本变化
        w.searchInput.textWatcher = {
            with (w) {
                // Text changes search only while the cancel view is visible. Unlike key submit and
                // filter changes, they omit the third argument.
                if (cancelView.visibility == View.VISIBLE) {
                    it?.toString()?.let {
                        val filterMessages = cbFilterMessage.isChecked
                        viewModel.search(it.trim(), filterMessages)
                    }
                }
            }
        }
        // 监听 搜索结果
        viewModel.observeSearchInput(viewLifecycleOwner)

        // 默认禁用输入, 点击搜索栏后才可编辑
        w.searchInput.disableInput = true
        // 搜索提示
        w.searchInput.editText.hint = getString(pdb.app.wording.R.string.common_search_with_dot)
    }

    private fun ViewInboxChatsHeaderBinding.updateSearchState(hideIme: Boolean) {
        // Input is always disabled again, but the keyboard is hidden only when hideIme is true.
        searchInput.disableInput = true
        if (hideIme) {
            searchInput.editText.hideKeyboard()
        }
    }
}
