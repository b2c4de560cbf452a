/*
 * Shows the users online for one source, given by the "sourceType" and "id" arguments, as a paged
 * list under a collapsing header, and lets the user follow, chat or send a bubble. The arguments
 * go to the header's online-users view and to every page load. The view model's state stream feeds
 * handleUiStateChange, which refills the adapter and, through applyPageState, the header. Relation
 * events from the event bus update follow states in the list. Clicks reach onClick and
 * onItemChildClick through this fragment acting as the listener.
 */
package pdb.app.profilebase.onlines

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import pdb.app.profilebase.UsersAdapter
import pdb.app.profilebase.databinding.FragmentOnlineUsersDetailBinding
import pdb.app.profilebase.onlines.OnlineUsersDetailViewModel.HeaderInfo
import pdb.app.profilebase.onlines.OnlineUsersDetailViewModel.UiState
import pdb.app.profilebase.widgets.HappyBubbleView
import unnamed.EventBus
import unnamed.Loadable
import unnamed.PagerInterface
import unnamed.RelationEvent
import unnamed.SourceType
import unnamed.ViewBindingDelegate
import unnamed.fadeIn
import unnamed.roundCornersDefault
import kotlinx.coroutines.flow.collectLatest
import unnamed.disableBriefly
import unnamed.getScrollBehavior
import unnamed.connectChat
import unnamed.runIfChanged
import unnamed.setTextOrHide
import unnamed.runAnimationSwitch

class OnlineUsersDetailFragment : BaseFragment<OnlineUsersDetailViewModel>(
    R.layout.fragment_online_users_detail,
    OnlineUsersDetailViewModel::class.java,
    true
), View.OnClickListener, PagerInterface {
    /**
     * Backing field for happyBubbleViewLazy; it stays null until a bubble is first opened.
     */
    private var happyBubbleView: HappyBubbleView? = null

    private val binding: FragmentOnlineUsersDetailBinding by ViewBindingDelegate(BindingFactory())

    private class BindingFactory : (Fragment) -> FragmentOnlineUsersDetailBinding {
        override fun invoke(fragment: Fragment): FragmentOnlineUsersDetailBinding {
            // When the root view is a StateLayout, the binding is made against its content view;
            // otherwise the root itself is bound.
            val root = fragment.requireView()
                .let { v -> (v as? StateLayout)?.contentView() ?: v }
            return FragmentOnlineUsersDetailBinding.bind(root)
        }
    }

    private val usersAdapter = UsersAdapter()

    // Created on first use and added on top of the root layout
    private val happyBubbleViewLazy: HappyBubbleView
        get() {
            // Later calls return the cached view, so the overlay is added to the root only once.
            happyBubbleView?.let { return it }
            return HappyBubbleView(requireContext()).also {
                happyBubbleView = it
                it.isGone = true
                binding.root.addView(
                    it,
                    CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.MATCH_PARENT
                    )
                )

                // Falls back to the binding root when the fragment has no view.
                it.setupInsetObserver(view ?: binding.root)

                it.setOnSend { bubble, message ->
                    viewModel.sendBubble(bubble, message)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar content starts hidden and only becomes visible through fadeIn once header info
        // arrives.
        binding.barContent.alpha = 0f

        // Alpha follows the inverse of the scroll progress: at progress 0.25 the bar content is at
        // alpha 0.75, and at 1 it is fully transparent.
        binding.rvUsers.getScrollBehavior()
            ?.bindOffsetListener(viewLifecycleOwner.lifecycle) { progress ->
                binding.barContent.alpha = 1 - progress
            }

        binding.appTopBar.setClickListener(this)

        binding.ivCover.roundCornersDefault()
        binding.stateLayout.addContentViews(binding.barContent, binding.rvUsers)
        binding.rvUsers.layoutManager = LinearLayoutManager(requireContext())

        binding.appTopBar.attachContentListeners(binding.ivCover, 53)

        binding.ivCover.setOnClickListener(this)
        binding.tvListTitle.setOnClickListener(this)

        // Waits for the pre-draw pass so the measured heights are known: a 2000 px root with a 160
        // px top bar gives the list 1840 px.
        binding.rvUsers.doOnPreDraw {
            binding.rvUsers.updateLayoutParams {
                height = binding.root.measuredHeight - binding.appTopBar.measuredHeight
            }
        }

        val type = requireArguments().getSerializable("sourceType") as? SourceType
        val id = requireArguments().getString("id")
        // If either argument is missing, the host activity is closed and none of the later setup
        // runs, so no loads, collectors or listeners are registered.
        if (type == null || id == null) {
            activity?.finish()
            return
        }

        binding.onlineUsersView.bind(type, id, viewLifecycleOwner.lifecycle)

        usersAdapter.setOnItemChildClickListener(this)

        // A repeat count of -1 keeps the background animation looping without end.
        binding.bgLottie.repeatCount = -1
        binding.bgLottie.repeatMode = 1
        binding.bgLottie.setAnimation("online_members.json")
        binding.bgLottie.playAnimation()

        val footer = LoadStatusView(requireContext(), mimHeightDP = 100, footerText = "")
            .apply {
                // Reads the latest header footer from the state each time the footer is set up; a
                // null footer leaves the current text in place.
                onSetupFooter = {
                    val footerText = viewModel.state.value.headerInfo.value?.footer
                    if (footerText != null) {
                        setFooter(footerText)
                    }
                }
                setOnErrorRetryClick {
                    usersAdapter.requestLoad()
                }
            }
        // Each load request reuses the type and id read from the arguments.
        binding.rvUsers.adapter = usersAdapter.withLoadMore(
            lifecycle,
            autoFillResult = false,
            loadStatusView = footer
        ) {
            viewModel.loadUsers(type, id)
        }

        // Every state the view model emits goes through handleUiStateChange, for as long as the
        // view lifecycle lasts.
        launchInViewLifecycle {
            viewModel.state.collectLatest { uiState -> handleUiStateChange(uiState, footer) }
        }

        launchInViewLifecycle {
            // Only RelationEvents are handled, and the adapter uses them to keep follow states
            // current; all other events are ignored.
            EventBus.subscribe {
                when (it) {
                    is RelationEvent -> {
                        usersAdapter.onRelationEvent(it)
                    }
                    else -> { /* no-op */ }
                }
            }
        }

        binding.onlineUsersView.setOnClickListener {
            openHappyBubble(it)
        }

        launchInViewLifecycle {
            runAnimationSwitch(binding.root, binding.onlineUsersView, binding.rvUsers)
        }
    }

    private fun handleUiStateChange(uiState: UiState, footer: LoadStatusView) {
        // A null user list clears the adapter by setting an empty list.
        uiState.users.runIfChanged { users -> usersAdapter.setList(users ?: emptyList()) }
        uiState.headerInfo.runIfChanged { headerInfo ->
            applyPageState(headerInfo, footer)
        }
    }

    private fun applyPageState(headerInfo: HeaderInfo?, footer: LoadStatusView) {
        // A null header leaves all header views, and the bar's alpha, as they were.
        if (headerInfo == null) return
        // A null chatSource keeps whatever source the adapter already holds.
        headerInfo.chatSource?.let {
            usersAdapter.chatSource = it
        }
        // Unlike onSetupFooter, a null footer here sets an empty text.
        footer.setFooter(headerInfo.footer ?: "")
        placeholderRequest
            .load(headerInfo.coverUrl)
            .into(binding.ivCover)
        binding.tvTitle.text = headerInfo.title
        binding.tvSubtitle.text = headerInfo.subTitle
        binding.tvListTitle.setTextOrHide(headerInfo.desc)
        binding.barContent.fadeIn()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            pdb.app.base.R.id.nav_back -> {
                activity?.finish()
            }
            R.id.tvListTitle -> {
                // Reads the current header's descLink; when the header or the link is null, the
                // click does nothing.
                val action = viewModel.state.value
                    .headerInfo.value
                    ?.descLink
                if (action != null) {
                    Router.tryRoute(action)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when (view.id) {
            R.id.ivFollowChatState -> {
                // A position with no item returns before the view is disabled.
                val user = usersAdapter.itemAt(position) ?: return
                view.disableBriefly(lifecycle)
                // Follow is toggled only when the view is a UserFollowStateView whose chat is not
                // shown; any other view, including one of another type, opens a chat.
                if ((view as? UserFollowStateView)?.isChatShown == false) {
                    launchInViewLifecycle {
                        viewModel.userRepo.toggleFollow(UserContext.currentUserId, user, position)
                    }
                } else {
                    // The loading flag is set when the coroutine starts, and invokeOnCompletion
                    // clears it whether the chat connection succeeds, fails or is cancelled.
                    launchInViewLifecycle {
                        (view as? Loadable)?.setLoading(true)
                        connectChat(targetUserId = user.id, chatSource = usersAdapter.chatSource)
                    }.invokeOnCompletion {
                        (view as? Loadable)?.setLoading(false)
                    }
                }
            }
        }
    }

    private fun openHappyBubble(view: View) {
        // The overlay is created and added even when no bubble is available, but it is shown only
        // if getHappyBubble returns one.
        val happyBubbleView = happyBubbleViewLazy
        binding.onlineUsersView.getHappyBubble()?.let {
            happyBubbleView.setHappyBubble(it)
            happyBubbleView.show(viewLifecycleOwner)
        }
    }
}
