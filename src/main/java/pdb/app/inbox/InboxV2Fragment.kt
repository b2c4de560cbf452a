/*
 * Builds the inbox screen: a top bar holding a connection-status title, a feeling status view, a
 * new-group button and an inbox action, above a two-tab pager for chats and requests.
 * onViewCreated assembles the top bar first, then setupTabs attaches the pager and starts the
 * view-scoped collectors that feed the tab labels and UI state. Each time the screen becomes
 * visible, onVisibilityChanged updates the notification prompt and re-measures the top bar. The
 * coordinator's folder height comes from the banner's measured height on the next pre-draw, and
 * scrolling fades the arrow and blurred tab bar by a ratio of that same banner height. A per-user
 * preference decides whether the new-friend guide bubble appears, and the flag is set once the
 * feeling view is tapped.
 */
package pdb.app.inbox

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.PDBFragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.base.wigets.ArrowBubbleTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.chat.IMConnectTitleNativeView
import pdb.app.chat.R as ChatR
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.chat.bubble.FeelingStatusView
import pdb.app.chat.groups.NewGroupActivity
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.inbox.databinding.FragmentInboxV2Binding
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker
import unnamed.ChatManager
import unnamed.InboxSummaryModel
import unnamed.Insets2
import unnamed.NotificationPermissionDialog
import unnamed.Prefs
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.dp as dpi
import unnamed.dpF as dpf
import unnamed.isDarkMode
import unnamed.screenWidth
import unnamed.withAlpha

/**
 * One onClick serves the views this class registers, branching on view id rather than on the view
 * instance.
 */
class InboxV2Fragment : BaseUserNoStateFragment<InboxV2ViewModel>(
    R.layout.fragment_inbox_v2,
    InboxV2ViewModel::class.java,
    true
),
    View.OnClickListener {

    private val binding by ViewBindingDelegate(FragmentInboxV2Binding::bind)
    /**
     * Stays null until addFeelingStatusView runs; showNewFriendGuide reads it and skips the
     * elevation change while it is null.
     */
    private var feelingStatusView: FeelingStatusView? = null
    /**
     * Set only when the guide is shown, so the hide in onClick does nothing if the guide was never
     * shown.
     */
    private var guideBubble: View? = null
    /**
     * Kept as a field so onViewCreated can remove and re-add the same instance, which avoids a
     * second registration when the view is recreated.
     */
    private val backStackListener =
        FragmentManager.OnBackStackChangedListener { updateBackButtonEnabled() }

    /**
     * Exposes the private binding delegate to other classes in the module.
     */
    internal fun bindingOf() = binding
    internal fun feelingStatusOf() = feelingStatusView


    private fun initConnectStatus(titleView: IMConnectTitleNativeView) {
        // The title shows each connection state; going offline starts a new connect.
        launchOnView(block = ConnectionObserver(titleView, Ref.ObjectRef(), this))
        // Held outside the launched block so that any earlier connect job is cancelled before a
        // new one starts.
        var connectJob: Job? = null
        launchOnView {
            connectJob?.cancel()
            connectJob = launch {
                // Retries every 3 seconds while the scope is still active
                flow { emit(ChatManager.initClientDefault()) }
                    .retryWhen { _, _ ->
                        delay(3000L)
                        // The retry goes on only while this coroutine is active; cancelling during
                        // the delay ends the loop instead of retrying again.
                        isActive
                    }
                    .collect {
                        // Runs once initClientDefault returns, resetting the title to the plain
                        // chat label.
                        titleView.textView.setText(WordingR.string.common_chat)
                    }
            }
        }
    }


    private fun addFeelingStatusView() {
        val ctx = requireContext()
        val status = FeelingStatusView(ctx)
        status.setOnClickListener(this)
        // The status view goes on the left of the top bar with a 16dp start margin applied after
        // insertion.
        val addedView = binding.appTopBar.addLeftView(
            status, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutParams = addedView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = 16.dpi
        addedView.layoutParams = layoutParams
        // Raises the tab strip in its parent's drawing order so the newly added view does not
        // cover it.
        binding.tabLayout.bringToFront()
        feelingStatusView = status
    }

    private fun setupTabs() {
        val adapter = object : PDBFragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    // The positions must line up with the tabs array below, because the mediator
                    // reads tabs[position] for each index up to getItemCount.
                    0 -> InboxChatsFragment()

                    1 -> InboxChatRequestTabFragment()

                    else -> throw RuntimeException("unsupported tab index of $position")
                }
            }

            override fun getItemCount(): Int = 2
        }

        val tabs = arrayOf(
            R.id.tab_chat_friends to getString(WordingR.string.common_friend),
            R.id.tab_chat_request to getString(WordingR.string.common_Requests)
        )

        binding.tabLayout.apply {
            setDividerColor(colorOf(BaseR.color.gray_04))
            dividerHeight = 1.dpi
        }

        binding.tabPager.adapter = adapter
        val tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.tabPager) { tab, position ->
                tab.id = tabs[position].first
                // Each tab is at least half the screen minus 32dp; for example, on a 1080px screen
                // at density 3 that is (1080 - 96) / 2 = 492px.
                tab.view.minimumWidth = (screenWidth() - 32.dpi) / 2
                tab.text = tabs[position].second
            }
        tabLayoutMediator.attach()

        val vm = getViewModel(InboxChatsViewModel::class.java, true)
        // The friends, inbox and sent lists start loading once the chat client is connected.
        vm.startObserving(viewLifecycleOwner)
        // The requests tab shows how many requests are waiting.
        launchOnView {
            // collect suspends until observeRequests' flow completes, so requestsFlow is collected
            // only after that.
            vm.observeRequests(viewLifecycleOwner).collect()
            vm.requestsFlow.collectLatest { requests ->
                val count = requests.result?.size ?: 0
                // With 3 waiting requests the tab reads the requests label followed by 3; a null
                // result or an empty list shows the bare label.
                binding.tabLayout.getTabAt(1)?.text =
                    if (count > 0) "${tabs[1].second} $count" else tabs[1].second
            }
        }

        // With only two tabs, a limit of 1 keeps the non-visible tab's fragment alive.
        binding.tabPager.offscreenPageLimit = 1

        launchOnView {
            viewModel.uiState.collectLatest(UiStateCollector(this@InboxV2Fragment))
        }
    }

    override fun onBackPressed2() {
        // Pops a child entry when one exists; with an empty child back stack the press is ignored
        // here.
        if (childFragmentManager.backStackEntryCount > 0)
            childFragmentManager.popBackStack()
    }

    fun onReselected() {}

    private fun showNewFriendGuide() {
        val root = binding.root
        val ctx = requireContext()

        val bubble = ArrowBubbleTextView(ctx)
        guideBubble = bubble

        // Set text
        bubble.textView.setText(WordingR.string.chat_open_to_new_friend_guide)

        // Create layout params
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The rule places the bubble under the top bar and takes effect only if the root lays out
        // children as a RelativeLayout.
        lp.addRule(RelativeLayout.BELOW, R.id.appTopBar)
        lp.marginStart = 16.dpi
        root.addView(bubble, lp)

        val floatingFeeling = feelingStatusView
        if (floatingFeeling != null) {
            // The feeling view gets both a translationZ and an elevation, which lifts its drawn z
            // above its default.
            floatingFeeling.translationZ = 8.dpf
            floatingFeeling.elevation = 4.dpf
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ChatR.id.changeBubbleFeeling -> {
                // Records under a per-user key the time the feeling sheet was last opened.
                Prefs.putLong(
                    UserContext.userKey("lastFeelingStatusTime"),
                    System.currentTimeMillis()
                )
                BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet")
                // This is the same per-user key checked in onViewCreated, so the guide stays
                // hidden on later views once it is set.
                Prefs.putBoolean(
                    "inboxOpenNewFriend${UserContext.currentUserId()}",
                    true
                )
                // Hides the bubble on the current view right away, since the preference only takes
                // effect on the next onViewCreated.
                guideBubble?.visibility = View.GONE
            }

            R.id.tvAddGroup -> {
                startActivity(Intent(requireContext(), NewGroupActivity::class.java))
                AnalyticsTracker.logEvent("groupChatClick")
            }
            // The dialog is requested only when the hosting activity is a BaseActivity with a
            // non-null launcher; otherwise the tap does nothing.
            BaseR.id.tvNotifyEnable -> {
                // request notificaion
                val context = requireContext()
                val title = getString(WordingR.string.inbox_notification_guide_alert)
                (activity as? BaseActivity)?.notificationPermissionLauncher?.let {
                    NotificationPermissionDialog.requestNotification(
                        context,
                        title,
                        it,
                        true
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connectChatView = IMConnectTitleNativeView(requireContext()).apply {
            // A generated id gives the title view a unique id inside the top bar.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                this@InboxV2Fragment.resources.getDimensionPixelSize(BaseR.dimen.toolbar_height)
            )
        }
        binding.appTopBar.addContentView(connectChatView, true)
        connectChatView.textView.setText(WordingR.string.common_chat)

        // init connection manager connect state
        initConnectStatus(connectChatView)
        // Wires the inbox action into the top bar with the gray_01 tint; its click routes to the
        // inbox screen.
        InboxSummaryModel.bindInboxAction(
            binding.appTopBar,
            this@InboxV2Fragment,
            getUserContext(),
            BaseR.color.gray_01
        ) {
            Router.toInbox()
        }

        // Consume clicks on the top bar
        binding.appTopBar.setOnClickListener { }

        binding.blurTabBar.apply {
            // The tab bar is blurred from a downsampled sample with an 80%-alpha content
            // background overlay on top.
            setSampleSize(10f)
            setVisualEffect(FastBlurEffect(0f))
            overlayColor = colorOf(BaseR.color.content_bg).withAlpha(0.8f)
        }

        val newGroupBtn = binding.appTopBar.addTrailingIconButton(
            R.id.tvAddGroup,
            BaseR.drawable.ic_new_group_chat,
            colorOf(BaseR.color.gray_01)
        )
        binding.tabPager.isUserInputEnabled = true
        newGroupBtn.setOnClickListener(this)
        binding.notifyAction.actionView.setOnClickListener(this)
        addFeelingStatusView()
        setupTabs()
        refreshTopBar()

        binding.coordinator.setOnScrollChangeListener(View.OnScrollChangeListener(::updateHeaderAlpha))

        launchOnView {
            getUserContext().userInfo.collectLatest(FeelingStatusUpdater(this@InboxV2Fragment))
        }

        // Removing first keeps the listener registered at most once per view creation.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)

        // The guide is shown while the per-user flag is missing or false.
        if (!Prefs.getBoolean(
                "inboxOpenNewFriend${UserContext.currentUserId()}",
                false
            )
        ) {
            showNewFriendGuide()
        }

        // A child posting startSearch closes the folder; the view check keeps the binding from
        // being touched after the view is gone.
        childFragmentManager.setFragmentResultListener(
            "InboxChat",
            viewLifecycleOwner
        ) { key, bundle ->
            if (key == "InboxChat" &&
                bundle.getBoolean("startSearch") &&
                this@InboxV2Fragment.view != null
            ) {
                binding.coordinator.setFolderOpen(false)
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            activity?.run {
                Insets2.applyStatusBarMode(this, isDarkMode())
            }
            // runCatching drops any failure here, for instance requireContext on a detached
            // fragment, rather than crashing on a visibility change.
            runCatching {
                // The enable-notifications action is shown only while notifications are disabled
                // for the app.
                binding.notifyAction.visibility =
                    if (! NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
                        View.VISIBLE
                    else View.GONE
                refreshTopBar()
                if(binding.makeFriendsView.pendingSyncState){
                    // The flag is cleared before syncing, so a later visibility change does not
                    // sync again unless it is set anew.
                    binding.makeFriendsView.pendingSyncState = false
                    viewModel.syncChannels()
                }
            }
        }
    }

    private fun updateHeaderAlpha(v: View?, x: Int, y: Int, oldX: Int, oldY: Int) {
        // The ratio is the scroll y over the banner height minus 16dp, capped at 1; with a 400px
        // banner and 16dp = 48px, y = 176 gives 176 / 352 = 0.5, and any y of 352 or more gives 1.
        val offset = (y / (binding.makeFriendsView.measuredHeight - 16.dpf))
            .coerceAtMost(1f)
        binding.makeFriendsArrow.alpha = offset
        binding.blurTabBar.alpha = offset
    }

    private fun updateBackButtonEnabled() {
        // Enables the back callback only while the child back stack has entries.
        backPressedCallback.isEnabled = (childFragmentManager.backStackEntryCount > 0)
    }

    // Runs once the top bar is about to be drawn
    internal fun refreshTopBar() {
        val appTopBar = binding.appTopBar
        // measuredHeight is valid only after layout, so the read is deferred to the next pre-draw
        // of the top bar.
        OneShotPreDrawListener.add(appTopBar) {
            // The folder closes by the banners' measured height.
            binding.coordinator.folderHeight = binding.makeFriendsView.measuredHeight
        }
    }

}
