/*
 * Shows one board: a blurred header with the board's cover, title, wiki and member count, a
 * sortable paged feed of posts, and a floating add button for new posts. onViewCreated wires it
 * all together. It asks the view model to load the board, collects detailFlow to fill the header,
 * and collects state to fill feedsAdapter, while the adapter's load-more hook pulls pages from
 * viewModel.createFeedFlow. Sorting, pull-to-refresh and error retry all run through
 * loadFeedsWithSort, which resets both the view model and the adapter before new pages arrive.
 * Header and row clicks go to onClick and onItemChildClick, and EventBus events patch feed rows in
 * place.
 */
package pdb.app.profilebase.board

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import pdb.app.base.R
import pdb.app.base.common.TextNode as SortFilter
import pdb.app.base.common.SortFilterItem
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.track.Track
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.profilebase.databinding.FragmentBoardDetailBinding
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import unnamed.AwardablePost
import pdb.app.common.R as CommonR
import pdb.app.profilebase.R as ProfileR
import pdb.app.wording.R as WordingR
import unnamed.UserBlockedEvent as AuthorHiddenEvent
import unnamed.CreateCommentEvent as BoardPostEvent
import unnamed.TopBarOverlay as BoardAppBarInit
import unnamed.UpdatePostBusEvent as BoardPostUpdateEvent
import unnamed.CommentCountChangedEvent
import unnamed.ColorCreator
import unnamed.ResourceSaveStateEvent as ContentActionEvent
import unnamed.ContentType
import unnamed.LikeVoteOP as ContentVoteEvent
import unnamed.EventBus
import unnamed.CommentItem as IComment
import unnamed.InboxSummaryModel
import unnamed.Insets2
import unnamed.LoadState
import unnamed.LoadRequest
import unnamed.PagerInterface
import unnamed.PostCreatedEvent
import unnamed.ShareLinks
import unnamed.RelationEvent as UserChangedEvent
import unnamed.AdapterItem
import unnamed.JoinBoardBusEvent
import unnamed.SortLabels
import unnamed.ViewBindingDelegate
import unnamed.WaterDropPullHelper
import unnamed.applySpacing
import unnamed.disableBriefly
import unnamed.bindFabScrollAnimation
import unnamed.canPostInBoard as checkBoardJoined
import unnamed.colorOf
import unnamed.connectChat
import unnamed.dpToPx
import unnamed.dpF
import unnamed.dpToPxRounded
import unnamed.formatCount
import unnamed.catchErrors
import unnamed.getScrollBehavior
import unnamed.launchInScope
import unnamed.loadWithBlur
import unnamed.setTextOrHide

/**
 * Serves as the single click listener for the top bar, the header views and the feed row children,
 * so onClick and onItemChildClick dispatch purely by view id.
 */
class BoardDetailFragment :
    BaseUserCommentFragment<BoardDetailViewModel>(
        ProfileR.layout.fragment_board_detail,
        BoardDetailViewModel::class.java,
    ),
    PagerInterface,
    View.OnClickListener {
    /**
     * When the fragment's root is a StateLayout, the binding is built from its contentView,
     * falling back to the root if that is null; any other root is bound directly.
     */
    private val binding: FragmentBoardDetailBinding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            FragmentBoardDetailBinding.bind(view.contentView() ?: fragment.requireView())
        } else {
            FragmentBoardDetailBinding.bind((fragment.requireView()))
        }
    }
    /**
     * Copy of the required "id" argument, stored once in onViewCreated.
     */
    private var boardId: String? = null
    /**
     * A single adapter lives as long as the fragment rather than the view, which is why its cell
     * buffer is cleared in onDestroy.
     */
    private val feedsAdapter =
        FeedsAdapter(true, -1, false, true)

    /**
     * A null view has no id and falls through to the empty else branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> requireActivity().finish()

            R.id.appTopBaInboxAction -> Router.toInbox()

            R.id.appBarShare -> {
                // Clicks that arrive before the board detail has loaded are ignored.
                val board = viewModel.detailFlow.value.value ?: return
                // Prefers the view model's share link and only builds one from the board id and
                // name when that is null.
                ShareToSheet.show(
                    parentFragmentManager,
                    "",
                    viewModel.getShareLink() ?: ShareLinks.INSTANCE.shareBoard(board.id(), board.name()),
                    "BoardDetail",
                )
            }
            // Tries the category first, then the subcategory, then the profile. The first two also
            // need a matching sourceType, while the profile route needs only a non-empty id. For
            // example, a SUBCATEGORY board with an empty list id but a profile id opens the
            // profile. If nothing matches, the click does nothing.
            ProfileR.id.tvViewPersonality -> {
                val board = viewModel.detailFlow.value.value ?: return
                val sourceId = board.relativeCategoryId()
                if (board.sourceType() == ContentType.CATEGORY.text && sourceId?.isNotEmpty() == true) {
                    Router.toCategory(sourceId)
                    return
                }
                val listSourceId = board.relativeProfileListId()
                if (board.sourceType() == ContentType.SUBCATEGORY.text && listSourceId?.isNotEmpty() == true) {
                    Router.toSubcategory(listSourceId)
                    return
                }
                val profileSourceId = board.relativeProfileId()
                if (!profileSourceId.isNullOrEmpty()) {
                    Router.toProfile(profileSourceId)
                    return
                }
            }
            ProfileR.id.viewDetail -> {
                // If the "id" argument is missing, the return skips the sheet. The texts passed
                // are whatever the header currently shows, which can be the no-wiki placeholder.
                BoardWikiDetailSheet.show(
                    childFragmentManager,
                    requireArguments().getString("id") ?: return,
                    binding.tvWiki.text.toString(),
                    binding.tvTitle.text.toString(),
                )
            }

            ProfileR.id.joinStateView -> {
                val board = viewModel.detailFlow.value.value ?: return
                JoinBoardSheet.onJoinBoardItem(parentFragmentManager, userContext, board, v)
            }
            // The checks run in a fixed order: a banned board, then joinState 1 (shown with the
            // join-pending message), then checkBoardJoined, which may stop the flow itself. Only a
            // board that passes all three opens the post editor.
            ProfileR.id.ivAdd -> {
                val board = viewModel.detailFlow.value.value ?: return
                if (board.isBanned()) {
                    AppToast.showToast(requireContext().getString(WordingR.string.board_can_not_reply_of_banned))
                    return
                }
                if (board.joinState() == 1) {
                    AppToast.showToast(requireContext().getString(WordingR.string.board_can_not_reply_of_join_pending))
                    return
                }
                if (!checkBoardJoined(board, requireContext(), "join_to_post")) return
                // Image and audio permissions come from the board, and the placeholder comes from
                // the current value of the view model's can-make-post flow.
                Router.toCreatePost(
                    BasicCoverNameInfo(board.id(), board.name(), board.coverUrl()),
                    board.canPostImage,
                    viewModel.getCanMakePostFlow().value.placeholder,
                    board.canPostAudio,
                )
            }

            else -> {}
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The top inset is added to the padding the view already has, so header content clears the
        // status bar area.
        binding.barContent.updatePadding(top = binding.barContent.paddingTop + Insets2.topInset())
        val boardId = requireNotNull(requireArguments().getString("id")).also { this.boardId = it }
        binding.appTopBar.addIconButton(R.id.appBarShare, R.drawable.ic_share_to_24, colorOf(R.color.solid_white_100))
        InboxSummaryModel.bindInboxAction(binding.appTopBar, this, userContext, R.color.solid_white_100) {
            openInbox()
        }
        binding.appTopBar.setClickListener(this)
        // contentScroller has to lay out again once barContent has its final size. If that has
        // already happened, it is requested now; otherwise a listener waits for the next layout.
        if (binding.barContent.isLaidOut && !binding.barContent.isLayoutRequested) {
            binding.contentScroller.requestLayout()
        } else {
            binding.barContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so it runs exactly once.
                    v.removeOnLayoutChangeListener(this)
                    binding.contentScroller.requestLayout()
                }
            })
        }
        binding.ivHeaderBg.setMaskEnable(false)
        binding.ivHeaderBg.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        // Keeps the header background 100dp taller than barContent whenever barContent's bottom
        // moves. For example, a bar spanning 0 to 600 px at density 2 gives a height of 600 + 200
        // = 800 px.
        binding.barContent.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom != oldBottom) {
                binding.ivHeaderBg.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = bottom - top + 100.dpToPxRounded(v.context)
                }
            }
        }
        // feedStateLayout is told not to fade out, and stateLayout uses a white loading indicator
        // and takes these four views as its content.
        binding.feedStateLayout.showByFadeOut = false
        binding.stateLayout.setDefaultLoadingColor(Color.WHITE)
        binding.stateLayout.addContentViews(
            binding.ivHeaderBg,
            binding.barContent,
            binding.contentScroller,
            binding.ivAdd,
        )
        // The header fades as the callback value grows: a value of 0.25 sets barContent's alpha to
        // 0.75.
        binding.appTopBar.bindScrollTarget(
            binding.contentScroller,
            viewLifecycleOwner.lifecycle,
        ) {
            binding.barContent.alpha = 1 - it
        }
        viewModel.bindLifecycle(requireContext(), viewLifecycleOwner.lifecycle)
        // The top bar's cover view stays invisible here. The detailFlow collector loads the board
        // cover into it later.
        val appBarInit = BoardAppBarInit(binding.appTopBar, false, "")
        appBarInit.coverView().visibility = View.INVISIBLE

        // On the first pre-draw, both the feed state layout and the list get a fixed height of
        // root height minus 46dp minus the top bar height. For example, a 2000 px root with a 150
        // px bar at density 3 gives 2000 - 138 - 150 = 1712 px.
        OneShotPreDrawListener.add(binding.rvFeeds) {
            binding.feedStateLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                height = binding.root.height - 46.dpToPxRounded(requireContext()) - binding.appTopBar.height
            }
            binding.rvFeeds.updateLayoutParams<ViewGroup.LayoutParams> {
                height = binding.root.height - 46.dpToPxRounded(requireContext()) - binding.appTopBar.height
            }
        }

        // The pull amount scales the header background through scaleHeaderBackground, and a
        // completed pull reloads both the feed and the board. The !! throws if contentScroller has
        // no scroll behavior.
        WaterDropPullHelper(
            binding.dropLoading,
            listOf(binding.barContent),
            binding.contentScroller.getScrollBehavior()!!,
            durationOnBackAnim = 1000L,
            onPull = { scaleHeaderBackground(it) },
            pullDoneListener = {
                reloadBoardAfterLayout(boardId)
            },
        )

        binding.tvViewPersonality.setOnClickListener(this)
        binding.viewDetail.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)
        binding.joinStateView.setOnClickListener(this)
        binding.rvFeeds.itemAnimator = null

        // These header parts stay hidden until board data arrives. tvViewPersonality is INVISIBLE
        // rather than GONE, so it keeps its space.
        binding.tvViewPersonality.visibility = View.INVISIBLE
        binding.viewDetail.visibility = View.GONE
        binding.ivCover.visibility = View.GONE

        binding.layoutFeeds.applySpacing(16.dpToPx(requireContext()))

        binding.rvFeeds.setLayoutManager(LinearLayoutManager(requireContext()))
        // The wrapped adapter asks feedsFlowOf for data on each load. After each result,
        // feedStateLayout shows the event's load state only when the list has no items and
        // otherwise shows NONE, and a reset event scrolls the list back to the top.
        binding.rvFeeds.setAdapter(
            this.feedsAdapter.withLoadMore(
                lifecycle,
                needFooterEnd = false,
                showLoadingFooterIfEmpty = false,
                resultCollect = { count, event ->
                    binding.feedStateLayout.showState(if (count <= 0) event.loadState else LoadState.NONE)
                    scrollFeedsToTopIfNeeded(event)
                },
            ) {
                feedsFlowOf(it)
            },
        )

        // Retrying the feed reloads it with the current sort. Retrying the board reloads the feed
        // and the board detail together.
        binding.feedStateLayout.setOnErrorRetryClick { refreshFeeds(it) }
        binding.stateLayout.setOnErrorRetryClick { retryBoardLoad(boardId, it) }
        this.feedsAdapter.setOnItemChildClickListener(this)

        // Each option pairs a label with a numeric code that goes to SortLabels through
        // loadFeedsWithSort. Only the top option carries time sub-filters.
        binding.sortFilterView.setFilters(
            listOf(
                SortFilterItem(getString(WordingR.string.common_hot), 4),
                SortFilterItem(getString(WordingR.string.common_new), 1),
                SortFilterItem(getString(WordingR.string.common_top), 2, SortLabels.createDefaultTimeFilters(requireContext())),
                SortFilterItem(getString(WordingR.string.common_mime), 3),
                SortFilterItem(getString(WordingR.string.award_today), 11),
            ),
        )
        binding.sortFilterView.onSortFilterClick = { applySortFilter(it) }

        // First board load. Later reloads come from pull-to-refresh and the board retry.
        viewModel.loadBoard(boardId)

        // Whenever the view model's state has items, the adapter content is replaced with the
        // entries that are AdapterItem.
        launchInScope {
            viewModel.state.collect {
                it.items?.let { items -> this@BoardDetailFragment.feedsAdapter.setItems(items.filterIsInstance<AdapterItem>()) }
            }
        }

        // ColorCreator is attached as a Glide listener on the cover load and reports a primary
        // color under a key that includes the board id. The background and the join text color are
        // redrawn only when that color differs from the last one.
        var lastColor: Any? = null
        val primaryColorListener =
            ColorCreator(this@BoardDetailFragment, "board_primary_color_$boardId") { primaryColor, colorCreator ->
                if (primaryColor != lastColor) {
                    binding.root.setBackground(colorCreator.createBackground(primaryColor))
                    binding.joinStateView.setActiveTextColor(primaryColor.first)
                }
                lastColor = primaryColor
            }
        // Both variables outlive single emissions. The blurred background and top member images
        // reload only when the cover URL changes, and the open event is tracked once per view.
        var lastBgUrl: Any? = null
        var isFirst = true
        launchInScope {
            val scope = this
            viewModel.detailFlow
                .onEach {
                    if (!scope.isActive) return@onEach
                    if (scope.coroutineContext.isActive) {
                        // The load state is shown even when there is no value yet. Header fields
                        // are only filled once a board is present.
                        binding.stateLayout.showState(it.state)
                        val data = it.value ?: return@onEach

                        if (lastBgUrl != data.coverUrl()) {
                            Glide.with(this@BoardDetailFragment)
                                .asBitmap()
                                .loadWithBlur(binding.ivHeaderBg, 10)
                                .load(data.coverUrl())
                                .into(binding.ivHeaderBg)
                            // Shows up to three top member covers and skips members without a
                            // cover URL. The crown is hidden when the image stack ends up empty.
                            val topUsers = data.topMembers ?: emptyList()
                            binding.topUserWrapper.visibility = if (topUsers.isNotEmpty()) View.VISIBLE else View.GONE
                            binding.stackImages.loadImages(
                                topUsers
                                    .take(3)
                                    .mapNotNull { user -> user.coverUrl() },
                                Glide.with(this@BoardDetailFragment),
                            )
                            binding.crown.visibility = if (binding.stackImages.isEmpty) View.GONE else View.VISIBLE
                        }
                        lastBgUrl = data.coverUrl()
                        // The small cover reloads on every emission, and each load runs
                        // primaryColorListener so the theme color follows the cover.
                        Glide.with(this@BoardDetailFragment)
                            .asDrawable()
                            .listener(primaryColorListener)
                            .load(data.coverUrl())
                            .placeholder(R.drawable.bg_defaul_gradient)
                            .error(R.drawable.bg_defaul_gradient)
                            .into(binding.ivCover)
                        binding.tvTitle.text = data.name()
                        binding.tvWiki.text = data.wiki()
                        // An empty wiki shows the placeholder text at alpha 0.3. Otherwise the
                        // wiki text is shown at alpha 0.7.
                        binding.tvWiki.alpha =
                            if (data.wiki().isEmpty()) {
                                binding.tvWiki.text =
                                    getString(WordingR.string.board_no_wiki_placeholder)
                                0.3f
                            } else {
                                binding.tvWiki.text =
                                    data.wiki()
                                0.7f
                            }
                        // The divider simply follows tvWiki's visibility.
                        binding.dividerWiki.visibility =
                            if (binding.tvWiki.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        // The view-personality link and subcategory name show if any of the three
                        // related ids is present. When all three are missing, both are hidden.
                        val noProfileId = data.relativeProfileId().isNullOrEmpty()
                        val noProfileListId = data.relativeProfileListId().isNullOrEmpty()
                        val noCategoryId = data.relativeCategoryId().isNullOrEmpty()
                        if (noProfileId && noProfileListId && noCategoryId) {
                            binding.tvViewPersonality.visibility = View.GONE
                            binding.tvSubCatName.visibility = View.GONE
                        } else {
                            binding.tvViewPersonality.visibility = View.VISIBLE
                            binding.tvSubCatName.setTextOrHide(data.ownSubcategoryName())
                        }

                        // -1 is ConstraintLayout's unset value. While the link is visible, the
                        // title has no bottom constraint; otherwise it aligns with the bottom of
                        // ivCover.
                        binding.tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomToBottom =
                                if (binding.tvViewPersonality.visibility == View.VISIBLE) -1 else ProfileR.id.ivCover
                        }

                        appBarInit.titleView().text = data.name()
                        Glide.with(this@BoardDetailFragment).load(data.coverUrl()).into(appBarInit.coverView())
                        // The plural form is chosen from memberCount as an Int, while the
                        // displayed number comes from formatCount.
                        binding.tvMemberCount.text =
                            resources.getQuantityString(
                                WordingR.plurals.board_x_members,
                                data.memberCount().toInt(),
                                data.memberCount().formatCount(),
                            )
                        binding.joinStateView.updateState(data.joinState())

                        // Header content may have changed size, so the scroller lays out again
                        // after the next pre-draw of barContent.
                        OneShotPreDrawListener.add(binding.barContent) {
                            binding.contentScroller.requestLayout()
                        }
                        // The mask was turned off at view creation and is turned on once real
                        // board data is shown.
                        binding.ivHeaderBg.setMaskEnable(true)
                        if (isFirst) {
                            isFirst = false
                            Track.trackBoardOpen(data.id, data.name)
                        }
                    }
                }
                .catchErrors()
                .collect()
        }

        // Every bus event goes to handleBoardEvent, together with this board's id.
        launchInScope {
            EventBus.subscribe { event ->
                handleBoardEvent(boardId, event)
            }
        }
        // The add button is animated with createHideAnimator and createShowAnimator as rvFeeds
        // scrolls.
        launchInScope {
            bindFabScrollAnimation(
                this@BoardDetailFragment.binding.root,
                this@BoardDetailFragment.binding.ivAdd,
                this@BoardDetailFragment.binding.rvFeeds,
                ::createHideAnimator,
                ::createShowAnimator,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's buffered cells when the fragment itself is destroyed, not just
        // its view.
        feedsAdapter.clearCellBuffer()
    }

    override fun onItemChildClick(
        adapter: BaseAdapter<*>,
        v: View,
        position: Int,
    ) {
        when (v.id) {
            ProfileR.id.ivFeedMore -> {
                // The pin state is passed only when the post allows pinning; otherwise null is
                // passed.
                val item = this.feedsAdapter.getItem(position) as IComment
                val pinned = item.isPin()
                viewModel.moreAction(
                    parentFragmentManager,
                    item,
                    v,
                    position,
                    board = viewModel.detailFlow.value.value,
                    isPin = if ((item as CommunityPost).canPin()) pinned else null,
                )
            }

            // Voting toggles. An unvoted post gets a like, and a post already voted up has its
            // like undone. A missing board id or post id aborts the click.
            ProfileR.id.ivVote, ProfileR.id.tvVoteCount -> {
                val post = (this@BoardDetailFragment.feedsAdapter.getItem(position) as? CommunityPost) ?: return
                if (!post.isVoteUp()) {
                    viewModel.likeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.likeType)
                } else {
                    viewModel.undoLikeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.likeType)
                }
            }

            // Same toggle for down votes, using the dislike vote type.
            CommonR.id.ivDownVote, CommonR.id.tvDownVoteCount -> {
                val post = (this@BoardDetailFragment.feedsAdapter.getItem(position) as? CommunityPost) ?: return
                if (!post.isVoteDown()) {
                    viewModel.likeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.dislikeType)
                } else {
                    viewModel.undoLikeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.dislikeType)
                }
            }
            ProfileR.id.ivFollowChatState -> {
                val post = this@BoardDetailFragment.feedsAdapter.getItem(position) as? CommunityPost ?: return
                val view = v as UserFollowStateView
                // While chat is visible, the button is disabled briefly and shows loading while
                // connectChat runs. invokeOnCompletion clears the loading state whether the job
                // finishes, fails or is cancelled.
                if (view.isChatVisible) {
                    view.disableBriefly(lifecycle)
                    launchInScope {
                        view.setLoading(true)
                        connectChat(post.authorUserId())
                    }.invokeOnCompletion {
                        view.setLoading(false)
                    }
                } else {
                    // Without chat, the view model handles the follow state. A post without an
                    // author aborts the click.
                    this@BoardDetailFragment.viewModel.dealUserFollowState(
                        userContext.userId(), post.author() ?: return, position,
                    )
                }
            }

            // Selects the award sort, using the same code 11 as the award-today option in the
            // filter list.
            ProfileR.id.tvAwardJumpSort -> {
                binding.sortFilterView.selectFilter(
                    SortFilterItem(getString(WordingR.string.award), 11),
                )
            }
        }
    }

    private fun openInbox() {
        Router.toInbox()
    }

    /**
     * Only reset events jump back to the top, so appended pages keep the scroll position.
     */
    private fun scrollFeedsToTopIfNeeded(it: UiEvent) {
        if (it.reset) {
            binding.rvFeeds.scrollToPosition(0)
        }
    }

    /**
     * Every load request from the adapter gets its pages from viewModel.createFeedFlow.
     */
    private fun feedsFlowOf(it: LoadRequest) = viewModel.createFeedFlow()

    /**
     * Resets the sort state first, then asks the adapter to load again.
     */
    private fun refreshFeeds(it: View) {
        loadFeedsWithSort(binding.sortFilterView.getSelectedFilter())
        feedsAdapter.requestLoad()
    }

    private fun retryBoardLoad(
        boardId: String,
        it: View,
    ) {
        loadFeedsWithSort(binding.sortFilterView.getSelectedFilter())
        viewModel.loadBoard(boardId)
    }

    private fun applySortFilter(it: SortFilter) {
        loadFeedsWithSort(it)
    }

    /**
     * The header grows by 30% of the pull value, so a pull of 1.0 scales it to 1.3. The view?.run
     * guard makes this a no-op once the view is gone.
     */
    private fun scaleHeaderBackground(raw: Float) {
        this.view?.run {
            val scale = 1f + 0.3f * raw
            binding.ivHeaderBg.scaleX = scale
            binding.ivHeaderBg.scaleY = scale
        }
    }

    /**
     * Runs only while the view exists, since the pull listener can fire after it is destroyed.
     */
    private fun reloadBoardAfterLayout(boardId: String) {
        this.view?.run {
            loadFeedsWithSort(binding.sortFilterView.getSelectedFilter())
            viewModel.loadBoard(boardId)
        }
    }

    // Applies the chosen sort; falls back to the default range key when the filter has no sub-filter.
    private fun loadFeedsWithSort(filter: SortFilter) {
        val sortKey = SortLabels.sortTypeToName(filter)
        // A filter without a sub-filter uses sortFlagToName(100) as the range.
        val rangeKey = filter.parent?.let { SortLabels.sortTypeToName(it) } ?: SortLabels.sortFlagToName(100)
        // The view model is reset before the adapter so the adapter's next load sees the new keys.
        viewModel.reset(sortKey, rangeKey)
        feedsAdapter.reset(true)
    }

    private fun handleBoardEvent(
        boardId: String,
        event: Any,
    ) {
        // Only top-level comments on this board's posts go to onCommentEvent; replies carry a reply
        // id and fall through to the other cases.
        if (event is BoardPostEvent && event.sendInfo.fromId == boardId && event.sendInfo.replyId.isNullOrEmpty()) {
            feedsAdapter.onCommentEvent(event)
            return
        }
        when {
            event is UserChangedEvent -> feedsAdapter.onRelationChanged(event)
            // Only posts created on this board are prepended, and the list jumps to the top to
            // show them.
            event is PostCreatedEvent && event.post().boardId() == boardId -> {
                feedsAdapter.prependItems(listOf(event.post()))
                binding.rvFeeds.scrollToPosition(0)
            }
            // Only votes on posts update the rows, and the same goes for saves whose source text
            // is the post type.
            event is ContentVoteEvent && event.source == ContentType.POST -> feedsAdapter.onLikeVoteChanged(event)
            event is BoardPostUpdateEvent -> feedsAdapter.onTitleChanged(event)
            event is ContentActionEvent && event.source == ContentType.POST.text ->
                feedsAdapter.onSavedChanged(event)
            event is CommentCountChangedEvent -> feedsAdapter.onCommentCountChanged(event)
            event is AuthorHiddenEvent -> {
                // Drops every post written by the given user.
                feedsAdapter.replaceItems(
                    feedsAdapter.getItemsCopy().filterNot { item ->
                        val post = item as? CommunityPost
                        post != null && post.authorUserId() == event.userId()
                    },
                )
            }
        }
    }

    /**
     * Slides the add button 150dp to the right from its current offset. createShowAnimator moves
     * it back to 0 from wherever it is.
     */
    private fun createHideAnimator(view: View): Animator {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(
                binding.ivAdd,
                View.TRANSLATION_X,
                binding.ivAdd.translationX,
                150.dpF(),
            ),
        )
        return set
    }

    private fun createShowAnimator(view: View): Animator {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(
                binding.ivAdd,
                View.TRANSLATION_X,
                binding.ivAdd.translationX,
                0f,
            ),
        )
        return set
    }
}
