package pdb.app.profilebase.comment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import lab.dooze.translator.TranslatorSheet
import pdb.app.base.R as BaseR
import pdb.app.base.common.SortFilterItem
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.ui.StateAdapter
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.R as CommonR
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.common.track.Track
import pdb.app.fundation.award.AwardRankingSheet
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentCommentsDetailBinding
import pdb.app.profilebase.databinding.ViewCommentSourceContentBinding
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.common.VoteType
import pdb.app.wording.R as WordingR
import unnamed.AdLoaderContract
import unnamed.AppProfileHolder
import unnamed.AwardSentEvent
import unnamed.BackgroundColorAnimator
import unnamed.CommentActionBar
import unnamed.CommentEditedEvent
import unnamed.CommentItem
import unnamed.CommentState
import unnamed.CommentUpdatedEvent
import unnamed.ContentType
import unnamed.DarkAppColors
import unnamed.DeleteAnalysisBusEvent
import unnamed.EventBus
import unnamed.FollowStateChangedEvent
import unnamed.GradientBackgroundListener
import unnamed.LightAppColors
import unnamed.LoadStatus
import unnamed.LocalAppColors
import unnamed.RichTextFormatter
import unnamed.ShareLinks
import unnamed.TopBarState
import unnamed.UserBlockedEvent
import unnamed.ViewBindingDelegate
import unnamed.attachLoading
import unnamed.colorOf
import unnamed.currentLanguage
import unnamed.dpToPx
import unnamed.dpToPxFloat
import unnamed.emptyStatusOf
import unnamed.getColorCompatOf
import unnamed.logEvent
import unnamed.setRoundCorner
import unnamed.sortKeyOf
import unnamed.stripUnderlines

class CommentDetailFragment :
    BaseUserCommentFragment<CommentDetailViewModel>(
        R.layout.fragment_comments_detail,
        CommentDetailViewModel::class.java,
        true,
    ), View.OnClickListener, AdLoaderContract {
    val binding: FragmentCommentsDetailBinding by ViewBindingDelegate { fragment: CommentDetailFragment ->
        FragmentCommentsDetailBinding.bind(fragment.requireView())
    }
    private val rvCommentsAdapter: CommentsAdapter = CommentsAdapter(isDetail = true)
    private var sourceContentBinding: ViewCommentSourceContentBinding? = null
    private var inputSheet: BlockingCommentInputSheet? = null

    /**
     * Read from the view model on every access, so it can differ from the "profileId" argument
     * used for the first load.
     */
    private val profileId: String?
        get() = viewModel.currentProfileId()

    /**
     * Requires an "id" string argument and throws on first access if it is missing.
     */
    private val commentId: String by lazy { requireArguments().getString("id")!! }

    private var profileHolder: AppProfileHolder? = null
    private var primaryColor: Int? = null
    /**
     * Bridges the award-state flow into Compose. It starts non-null, so the action bar renders
     * before the first emission.
     */
    private val currentState = MutableLiveData(
        CommentState(),
    )

    override fun onViewCreated(
        rootView: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(rootView, savedInstanceState)

        // Inflated without a parent because it becomes the list header through CustomViewAdapter
        // at index 0 below.
        val sourceContent = ViewCommentSourceContentBinding.inflate(layoutInflater, null, false)
        sourceContentBinding = sourceContent

        binding.bottomCommentBar.setShareEnable(false)

        sourceContent.commentSource.apply {
            ivMore.isVisible = false

            ivUserCover.updateLayoutParams {
                width = dpToPx(40, context)
                height = width
            }
            ivUserCover.setRoundCorner(-1)
            ivProfileCover.setRoundCorner(-1)
            bgProfile.setRoundCorner(4)

            ivComment.isVisible = false

            votesView.isVisible = false
            tvCommentCount.isVisible = false

            tvCommentContent.setEnableExpand(false)
            tvCommentContent.stripUnderlines()
            // 英文不需要翻译
            tvTranslateViaGoogle.isVisible =
                !currentLanguage().equals(Locale.ENGLISH?.language, ignoreCase = true)
            tvTranslateViaGoogle.setOnClickListener(this@CommentDetailFragment)
            tvCommentContent.setOnClickListener(this@CommentDetailFragment)
            bgProfile.setOnClickListener(this@CommentDetailFragment)
        }

        binding.bottomCommentBar.showCommentBar()
        // Taps are ignored until the comment has loaded and has an id.
        sourceContent.stats.setOnAwardClick {
            val id = viewModel.commentState.value?.data()?.id()
            if (id != null) {
                logEvent("analysisAwardClick")
                AwardsConsumeSheet.show(
                    parentFragmentManager,
                    ContentType.ANALYSIS,
                    id,
                    objectType = "analysis_op",
                    awardInfo = sourceContent.stats.state.value.awardInfo(),
                )
            }
        }

        sourceContent.stats.setOnSupporterClick {
            val id = viewModel.commentState.value?.data()?.id()
            if (id != null) {
                logEvent("analysisAwardRankingClick")
                AwardRankingSheet.show(parentFragmentManager, ContentType.ANALYSIS, id, "analysis_op")
            }
        }

        launchInViewScope {
            viewModel.awardState.collectLatest { state ->
                currentState.value = state
            }
        }

        sourceContent.sourceMakeCommentLayout.isVisible = false

        binding.appTopBar.addMenuIcon(
            BaseR.id.appTopBarShare,
            BaseR.drawable.ic_share_to,
            getColorCompatOf(BaseR.color.solid_white_100),
        )
        binding.appTopBar.addMenuIcon(
            BaseR.id.appTopBarMore,
            BaseR.drawable.ic_more,
            getColorCompatOf(BaseR.color.solid_white_100),
        )

        binding.bottomCommentBar.setClickListener(this)

        // Falls back to gray_03 when no color argument was passed. It is non-null from here on.
        primaryColor =
            requireArguments().getInt("primaryColor", getColorCompatOf(BaseR.color.gray_03))
        binding.appTopBar.setBackgroundColor(primaryColor!!)

        val topBarState = TopBarState(binding.appTopBar, false, "")
        topBarState.peekLayout.setOnClickListener(this)

        val sortFilterView = sourceContent.sortFilterBar.sortFilterView
        val defaultTitle = getString(WordingR.string.common_default)
        // The id of each option goes through sortKeyOf when picked. selectedIndex 0 below
        // preselects the first option.
        val sortOptions = listOf(
            SortFilterItem(getString(WordingR.string.common_default), 0),
            SortFilterItem(getString(WordingR.string.common_new), 1),
            SortFilterItem(getString(WordingR.string.common_old), 5),
        )
        val tintColor = requireContext().colorOf(BaseR.color.gray_03)
        val bgColor = requireContext().colorOf(BaseR.color.bg_03)
        sortFilterView.setItems(
            listOf(
                SortFilterItem(
                    defaultTitle,
                    0,
                    sortOptions,
                    icon = BaseR.drawable.ic_sort_filter,
                    type = 1,
                    selectedIndex = 0,
                    tintColor = tintColor,
                    bgColor = bgColor,
                ),
            ),
        )

        sourceContent.sortFilterBar.sortFilterView.setOnSortFilterClick { entry ->
            val sortKey = sortKeyOf(entry.id())
            viewModel.changeSort(sortKey)
            // The list is reset after the sort changes, so rows loaded under the previous order
            // are not kept.
            rvCommentsAdapter.reset()
        }

        binding.appTopBar.setClickListener(this)

        binding.stateLayout.attachViews(binding.rvComments, binding.bottomCommentBar)
        binding.stateLayout.setOnErrorRetryClick {
            // A retry uses the view model's profile id and no award id. The first load below uses
            // the arguments.
            viewModel.loadComment(profileId, commentId, null)
        }

        val argProfileId = requireArguments().getString("profileId")
        val awardId = requireArguments().getString("awardId")
        viewModel.loadComment(argProfileId, commentId, awardId)

        // If the caller passed "primaryColor", the top bar keeps that color. Otherwise the color
        // follows the profile's stored color, animating from the current one.
        val backgroundApplier: GradientBackgroundListener? =
            if (requireArguments().containsKey("primaryColor")) {
                null
            } else {
                GradientBackgroundListener(
                    this,
                    "profile_primary_color_$argProfileId",
                ) { newColor, _ ->
                    val fromColor = requireNotNull(this@CommentDetailFragment.primaryColor)
                    binding.appTopBar.background = BackgroundColorAnimator().animate(
                        fromColor,
                        newColor.first,
                        viewLifecycleOwner.lifecycle,
                    )
                    this@CommentDetailFragment.primaryColor = newColor.first
                }
            }

        sourceContent.commentSource.composeView.setContent {
            val state = currentState.observeAsState().value
            if (state != null) {
                CompositionLocalProvider(
                    LocalAppColors provides if (isSystemInDarkTheme()) DarkAppColors else LightAppColors,
                ) {
                    CommentActionBar(state, this@CommentDetailFragment, sourceContent)
                }
            }
        }

        // followView stays null until the first comment binds the top bar. Follow-state events
        // that arrive before then are dropped.
        var followView: UserFollowStateView? = null

        launchInViewScope {
            viewModel.commentState.filterNotNull().collect { result ->
                val comment = result.data() ?: return@collect
                sourceContent.commentSource.bindComment(comment)
                topBarState.bind(comment, argProfileId)
                followView = topBarState.followView
                // The color lookup runs again on every comment emission.
                backgroundApplier?.load(argProfileId)
            }
        }

        launchInViewScope {
            viewModel.replyEvents.collect { event ->
                sourceContent.stats.onReplyEvent(event)
            }
        }

        launchInViewScope {
            EventBus.subscribe { event ->
                if (event is CommentUpdatedEvent) {
                    // Updates for other comments, or ones that carry a list position, go to the
                    // reply list. An update for this comment with a negative position matches none
                    // of the later branches, so nothing handles it.
                    if (event.commentId() != commentId || event.position >= 0) {
                        rvCommentsAdapter.applyUpdate(event)
                        return@subscribe
                    }
                }
                if (event is DeleteAnalysisBusEvent &&
                    event.profileId() == profileId &&
                    event.commentId() == commentId
                ) {
                    // A negative position means the delete did not come from a list row. With a
                    // reply id, the reply is removed by matching. Without one, the deleted item is
                    // this comment itself, so the screen closes.
                    if (event.position < 0) {
                        val replyId = event.replyId()
                        if (!replyId.isNullOrEmpty()) {
                            rvCommentsAdapter.removeComment(event)
                            viewModel.updateReplyCount(-1)
                        } else {
                            activity?.finish()
                        }
                    } else {
                        val item = rvCommentsAdapter.itemAt(event.position) as? CommentItem
                        // The row is removed only if it still holds the deleted reply, in case the
                        // list has shifted since the event's position was taken.
                        if (item != null && item.id() == event.replyId()) {
                            rvCommentsAdapter.removeAt(event.position)
                            viewModel.updateReplyCount(-1)
                        }
                    }
                } else if (event is CommentEditedEvent &&
                    event.comment().profileId() == profileId &&
                    event.comment().sourceId() == commentId
                ) {
                    rvCommentsAdapter.updateComment(event.comment())
                } else {
                    if (event is FollowStateChangedEvent) {
                        val authorUserId = viewModel.commentState.value?.data()?.authorUserId()
                        if (event.userId() == authorUserId) {
                            val view = followView ?: return@subscribe
                            // Relation "none" keeps the view visible and applies only the new
                            // follow state.
                            updateFollowView(view, event.followState(), "none")
                            return@subscribe
                        }
                    }
                    // Only awards on replies are forwarded to the reply rows.
                    if (event is AwardSentEvent && event.contentType() == ContentType.ANALYSIS_REPLY) {
                        rvCommentsAdapter.onAwardSent(event)
                    } else if (event is UserBlockedEvent) {
                        val authorUserId = viewModel.commentState.value?.data()?.authorUserId()
                        // Blocking the comment's author closes the screen. Blocking anyone else
                        // removes that user's replies, in a separate coroutine.
                        if (authorUserId == event.userId()) {
                            activity?.finish()
                        } else {
                            launchInViewScope {
                                rvCommentsAdapter.removeUserComments(event.userId())
                            }
                        }
                    }
                }
            }
        }

        launchInViewScope {
            // Repeated equal states are dropped so the state layout is not redrawn needlessly.
            viewModel.loadState.filterNotNull().distinctUntilChanged().collect { state ->
                binding.stateLayout.showState(state)
            }
        }

        launchInViewScope {
            viewModel.uiEvents.collect { event ->
                event.showIn(this@CommentDetailFragment)
            }
        }

        // The empty view is 60% of the screen height, e.g. 1440 px on a 2400 px tall display.
        val emptyView = StateAdapter(
            (resources.displayMetrics.heightPixels * 0.6).toInt(),
            R.layout.view_pa_comment_empty,
            onEmptyViewInflated = {
                viewModel.loadComment(profileId, commentId, awardId)
                rvCommentsAdapter.reset()
            },
        )

        // With a "tag" argument the list jumps to the replies once they are loaded.
        var pendingScroll = !requireArguments().getString("tag").isNullOrEmpty()
        binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
        val concatAdapter = rvCommentsAdapter.toConcatAdapter(
            lifecycle,
            onItemCountChanged = { emptyView.setState(LoadStatus.NONE) },
            onLoadStateChanged = { count, state ->
                if (pendingScroll && count > 0) {
                    pendingScroll = false
                    scrollToReplies()
                }
                if (count <= 0) {
                    if (state.status() != LoadStatus.LOADING) {
                        emptyView.setState(emptyStatusOf(state.status()))
                    } else {
                        emptyView.setState(LoadStatus.NONE)
                    }
                } else {
                    emptyView.setState(LoadStatus.NONE)
                }
            },
            pagingSource = { viewModel.pagingFlow() },
        )
        // The source comment sits above the replies, and the empty view is appended after them.
        concatAdapter.addAdapter(0, CustomViewAdapter { sourceContent.root })
        concatAdapter.addAdapter(emptyView)
        binding.rvComments.adapter = concatAdapter

        // The peek bar's alpha follows the first 64dp of scrolling.
        binding.rvComments.setOnScrollAlphaListener(dpToPxFloat(64, requireContext())) { topBarAlpha ->
            topBarState.peekLayout.alpha = topBarAlpha
        }
        rvCommentsAdapter.setItemClickListener(this@CommentDetailFragment)
    }

    /**
     * Position 0 is the header added at index 0 of the concat adapter, so position 1 is the first
     * reply. The 42dp offset leaves room above it. The scroll is repeated after the next layout
     * pass, because the first call can run before the rows are measured. The context check skips
     * it if the fragment has detached by then.
     */
    fun scrollToReplies() {
        val offset = dpToPx(42, requireContext())
        (binding.rvComments.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, offset)
        binding.rvComments.post {
            if (context != null) {
                (binding.rvComments.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, offset)
            }
        }
    }

    fun updateFollowView(
        view: UserFollowStateView,
        followState: String,
        relation: String,
    ) {
        // Hostile or blocked relations hide the view entirely. "following" and "friends" show the
        // following style, and any other state is passed on as is.
        when (relation) {
            "enemies", "blocking", "blocked" -> view.isVisible = false
            else -> {
                view.isVisible = true
                if (followState != "following" && followState != "friends") {
                    view.setFollowState(followState, relation)
                } else {
                    view.showFollowing()
                }
            }
        }
    }

    override fun onBottomInsetChanged(inset: Int) {
        super.onBottomInsetChanged(inset)
        // Insets can arrive while there is no view, and binding needs one.
        if (view != null) {
            binding.bottomCommentBar.updatePadding(bottom = inset)
        }
    }

    /**
     * Every branch returns except tvCommentContent, tvComment and sourceMakeCommentLayout. Those
     * fall through to open the reply input for the source comment.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            BaseR.id.nav_back -> {
                requireActivity().finish()
                return
            }
            BaseR.id.layoutPeekTopBar -> {
                val comment =
                    viewModel.commentState.value?.data()
                        ?: return
                Router.toUser(comment.authorUserId())
                return
            }
            R.id.tvCommentContent,
            R.id.tvComment,
            R.id.sourceMakeCommentLayout,
            -> {
            }
            R.id.tvTranslateViaGoogle -> {
                val detail =
                    viewModel.commentState.value?.data()
                        ?: return
                val translator = TranslatorSheet()
                val bundle = Bundle();
                bundle.putString("content", RichTextFormatter.plainContent(detail));
                translator.arguments = bundle;
                translator.show(parentFragmentManager, "TranslatorSheet")
                return
            }
            R.id.bgProfile -> {
                Router.toProfile(profileId ?: return)
                return
            }
            BaseR.id.appTopBarMore -> {
                val commentItem =
                    viewModel.commentState.value?.data()
                        ?: return
                viewModel.showMoreActions(
                    childFragmentManager,
                    commentItem,
                    p0,
                    -1,
                    needTargetLayoutClick = true,
                )
                return
            }
            BaseR.id.appTopBarShare -> {
                val pid = profileId ?: return
                ShareToSheet.show(
                    parentFragmentManager,
                    "",
                    ShareLinks.commentDetail(commentId, pid),
                    "CommentDetail",
                )
                val commentItem =
                    viewModel.commentState.value?.data()
                        ?: return
                Track.analysisShare(profileId!!, commentItem.profileName() ?: "")
                return
            }

            R.id.ivVote,
            R.id.tvVoteCount,
            -> {
                val commentItem =
                    viewModel.commentState.value?.data()
                        ?: return
                // Tapping again on an existing up vote cancels it. Only a new up vote is tracked.
                if (commentItem.isVoteUp()) {
                    viewModel.cancelVote(
                        profileId ?: return,
                        commentId,
                        null,
                        -1,
                        VoteType.up(),
                    )
                    return
                }
                viewModel.vote(
                    profileId ?: return,
                    commentId,
                    null,
                    -1,
                )
                Track.analysisUpVote(profileId!!, commentItem.profileName() ?: "")
                return
            }
            CommonR.id.ivDownVote,
            CommonR.id.tvDownVoteCount,
            -> {
                val commentItem =
                    viewModel.commentState.value?.data()
                        ?: return
                if (commentItem.isVoteDown()) {
                    viewModel.cancelVote(
                        profileId ?: return,
                        commentId,
                        null,
                        -1,
                        VoteType.down(),
                    )
                    return
                }
                viewModel.vote(
                    profileId ?: return,
                    commentId,
                    null,
                    -1,
                    VoteType.down(),
                )
                Track.analysisDownVote(profileId!!, commentItem.profileName() ?: "")
                return
            }
            R.id.ivSave -> {
                val commentItem =
                    viewModel.commentState.value?.data()
                        ?: return
                // The save sheet opens even without a profile id; only the tracking below is
                // skipped.
                PickCollectionFolderSheet.show(
                    parentFragmentManager,
                    PickCollectionArgs(
                        userViewModel().currentUserId(),
                        ContentType.ANALYSIS.text,
                        commentItem.id(),
                    ),
                )
                val pid = profileId ?: return
                Track.analysisSave(
                    pid,
                    commentItem.profileName() ?: ""
                )
                return
            }
            BaseR.id.appTopBarFollowUser -> {
                val commentItem =
                    viewModel.commentState.value?.data()
                        ?: return
                val author = commentItem.author() ?: return
                // The follow button is an UserFollowStateView. Unfollowing shows a loading state
                // that clears when the job completes, including on cancellation.
                val followView = p0 as UserFollowStateView
                if (followView.isFollowed()) {
                    p0.attachLoading(lifecycle)
                    launchInViewScope {
                        followView.unfollow(author)
                    }.invokeOnCompletion {
                        followView.setLoading(false)
                    }
                    return
                }
                viewModel.followAuthor(
                    userViewModel().currentUserId(),
                    author,
                )
                return
            }
            else -> return
        }
        // The reply input opens only once the comment has loaded and a profile id is known.
        viewModel.commentState.value?.data()
            ?: return
        // Any open input sheet is closed first, so at most one is shown.
        inputSheet?.close()
        val pid = profileId ?: return
        val sendInfo =
            SendInfo(
                pid,
                commentId,
                sendCountText =
                    viewModel.draftOf(commentId),
            )
        // Drafts for replies to the source comment are keyed by commentId. Replies to a reply are
        // keyed by that reply's id instead.
        val sheet =
            BlockingCommentInputSheet.newInstance(sendInfo) {
                viewModel.saveDraft(commentId, it)
            }
        val hint = getString(WordingR.string.add_a_comment)
        inputSheet = sheet.showSheet(hint, parentFragmentManager) {
            viewModel.onReplySent(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the sheet with the view and drops the reference, so a later click does not close
        // a stale sheet.
        inputSheet?.close();
        inputSheet = null
    }

    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        index: Int,
    ) {
        // Only clicks from the reply adapter are handled.
        if (adapter is CommentsAdapter) {
            val comment = rvCommentsAdapter.getItem(index) as? CommentItem ?: return
            when (view.id) {
                R.id.layoutCommentCell,
                R.id.actionComment,
                R.id.tvCommentContent,
                -> {
                    inputSheet?.close()
                    val pid = profileId ?: return
                    val commentAuthor = RichTextFormatter.coverNameInfo(comment)
                    val draft = viewModel.draftOf(comment.id())
                    val sendInfo =
                        SendInfo(
                            pid,
                            commentId,
                            comment.id(),
                            draft,
                            commentAuthor = commentAuthor,
                            replyAuthor = RichTextFormatter.coverNameInfo(comment),
                        )
                    inputSheet =
                        BlockingCommentInputSheet.newInstance(sendInfo) {
                            viewModel.saveDraft(
                                comment.id(),
                                it,
                            )
                        }.showSheet(
                            getString(WordingR.string.reply_to_x, comment.authorUsername()),
                            parentFragmentManager,
                        ) {
                            // Replies to a reply pass its row index along with the sent result.
                            viewModel.onReplySent(it, index)
                        }
                }

                R.id.summayReplyView -> {
                    if (null == profileId) return
                    CommentReplyDetailFragment().apply {
                        val bundle =
                            Bundle().apply {
                                // The reply screen gets a copy of this screen's arguments.
                                // profileId is filled in only when missing, primaryColor holds the
                                // current, possibly animated, color, and replyId selects the
                                // reply.
                                putAll(this@CommentDetailFragment.requireArguments())
                                val userId = this@CommentDetailFragment.requireArguments().getString("profileId")
                                if (userId.isNullOrEmpty()) {
                                    putString("profileId", this@CommentDetailFragment.profileId)
                                }
                                this@CommentDetailFragment.primaryColor?.let { putInt("primaryColor", it) }
                                putString("replyId", comment.id())
                            }

                        arguments = bundle
                    }.show(parentFragmentManager, "CommentReplyDetailFragment")
                }

                R.id.ivMore -> {
                    viewModel.showMoreActions(
                        childFragmentManager,
                        comment,
                        view,
                        index,
                        isReply = true,
                    )
                }

                R.id.actionVoteUp,
                R.id.ivVote,
                R.id.tvVoteCount,
                -> {
                    val voteComment =
                        adapter.getItem(index) as? CommentItem
                            ?: return
                    if (voteComment.isVoteUp()) {
                        viewModel.cancelVote(
                            profileId ?: return,
                            commentId,
                            voteComment.id(),
                            index,
                            VoteType.up(),
                        )
                        Track.analysisUpVote(profileId!!, voteComment.profileName() ?: "")
                    } else {
                        viewModel.vote(
                            profileId ?: return,
                            commentId,
                            voteComment.id(),
                            index,
                        )
                    }
                }

                R.id.actionAward -> {
                    val awardComment =
                        adapter.getItem(index) as? CommentItem
                            ?: return
                    AwardsConsumeSheet.show(
                        parentFragmentManager,
                        if (awardComment.isReply()) ContentType.ANALYSIS_REPLY else ContentType.ANALYSIS,
                        awardComment.id(),
                        objectType = if (awardComment.isReply()) "analysis_reply" else "analysis_op",
                    )
                }

                R.id.actionVoteDown,
                CommonR.id.ivDownVote,
                CommonR.id.tvDownVoteCount,
                -> {
                    val voteComment =
                        adapter.getItem(
                            index,
                        ) as? CommentItem
                            ?: return
                    // Tapping again on an existing down vote cancels it, and the early return
                    // skips the tracking.
                    if (voteComment.isVoteDown()) {
                        viewModel.cancelVote(
                            profileId ?: return,
                            commentId,
                            voteComment.id(),
                            index,
                            VoteType.down(),
                        )
                        return
                    }
                    viewModel.vote(
                        profileId ?: return,
                        commentId,
                        voteComment.id(),
                        index,
                        VoteType.down(),
                    )
                    Track.analysisDownVote(
                        profileId!!,
                        voteComment.profileName() ?: "",
                    )
                }
            }
        }
    }
}
