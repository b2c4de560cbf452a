/*
 * Shows one analysis comment as a header above its paged list of replies, with a top bar, a bottom
 * reply bar, a sort filter and an award banner. onViewCreated builds the header view, wires its
 * clicks to this fragment, starts the load through viewModel.loadAnalysis and collects the view
 * model's flows to bind the header, top bar and state layout. A global EventBus subscription
 * patches rows in rvCommentsAdapter when votes, deletions, edits, follows, awards or blocks happen
 * elsewhere. onClick handles header, top bar and bottom bar clicks, and onItemClick handles clicks
 * on reply rows. Both can open a BlockingCommentInputSheet, kept in inputSheet so that only one
 * sheet is open at a time.
 */
package pdb.app.profilebase.comment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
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
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentCommentsDetailBinding
import pdb.app.profilebase.databinding.ViewCommentSourceContentBinding
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.common.VoteType
import pdb.app.wording.R as WordingR
import unnamed.AdLoaderContract
import unnamed.AwardSentEvent
import unnamed.AnalyticsTracker
import unnamed.AppTopBarHolder
import unnamed.BottomActionsState
import unnamed.ReplyState as CommentEditedEvent
import unnamed.CommentItem
import unnamed.LikeVoteOP as CommentUpdatedEvent
import unnamed.ContentType
import unnamed.DarkAppColors
import unnamed.DeleteAnalysisBusEvent
import unnamed.EventBus
import unnamed.RelationEvent as FollowStateChangedEvent
import unnamed.GradientBackgroundListener
import unnamed.LightAppColors
import unnamed.NormalCommentBinder
import unnamed.Navigation
import unnamed.LoadState as LoadStatus
import unnamed.PagerInterface
import unnamed.LocalAppColors
import unnamed.RichTextFormatter
import unnamed.ShareLinks
import unnamed.UserBlockedEvent
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.dpToPx
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.SortLabels

class CommentDetailFragment :
    BaseUserCommentFragment<CommentDetailViewModel>(
        R.layout.fragment_comments_detail,
        CommentDetailViewModel::class.java,
        true,
    ), View.OnClickListener, AdLoaderContract, PagerInterface {
    /**
     * Bound from requireView(), so it is only usable between onViewCreated and onDestroyView;
     * onNavBarChanged checks view for that reason.
     */
    val binding: FragmentCommentsDetailBinding by ViewBindingDelegate { fragment: CommentDetailFragment ->
        FragmentCommentsDetailBinding.bind(fragment.requireView())
    }
    /**
     * Adapter for the reply rows, created once per fragment instance; onViewCreated wraps it in a
     * concat adapter with the header first and the empty view last.
     */
    internal val rvCommentsAdapter: CommentsAdapter = CommentsAdapter(isDetail = true)
    /**
     * Holds the header inflated in onViewCreated; the lambdas there capture the local
     * sourceContent directly.
     */
    private var sourceContentBinding: ViewCommentSourceContentBinding? = null
    /**
     * The reply input sheet now on screen; every new sheet first dismisses the previous one, and
     * onDestroyView dismisses and clears it.
     */
    internal var inputSheet: BlockingCommentInputSheet? = null
    /** Replies open only once the comment has loaded, as the page's own reply input does. */
    internal val canReply: Boolean get() = viewModel.uiState.value?.value != null

    internal val profileId: String?
        get() = viewModel.profileId

    /**
     * Read once from the "id" argument; the !! throws if the fragment was opened without it.
     */
    internal val commentId: String by lazy { requireArguments().getString("id")!! }

    /**
     * Top bar colour, taken from the "primaryColor" argument or set later by the gradient
     * listener; it is forwarded to the reply detail dialog opened from a row.
     */
    private var primaryColor: Int? = null
    /**
     * State for the Compose bottom actions of the header; the composable observes it and draws
     * nothing while it is null.
     */
    internal val currentState = MutableLiveData(
        BottomActionsState(),
    )

    override fun onViewCreated(
        rootView: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(rootView, savedInstanceState)

        // Inflated with no parent because it becomes the first item of the reply list through
        // CustomViewAdapter, not a child of the layout.
        val sourceContent = ViewCommentSourceContentBinding.inflate(layoutInflater, null, false)
        sourceContentBinding = sourceContent
        // Reused on every uiState emission to rebind the header with the latest comment.
        val sourceBinder = NormalCommentBinder(sourceContent.commentSource)


        sourceContent.commentSource.apply {
            // The header hides its own more button, image, vote view and count; the top bar's more
            // icon and onClick's vote branches cover those actions instead.
            ivMore.isVisible = false

            ivUserCover.updateLayoutParams {
                // The author avatar is forced to a 40dp square, so height simply copies the width
                // just computed.
                width = dpToPx(40, context).toInt()
                height = width
            }
            ivUserCover.roundCornersDp(-1)
            ivProfileCover.roundCornersDp(-1)
            bgProfile.roundCornersDp(4)

            ivComment.isVisible = false

            votesView.isVisible = false
            tvCommentCount.isVisible = false

            tvCommentContent.setEnableExpand(false)
            // 英文不需要翻译
            tvTranslateViaGoogle.isVisible =
                !Locale.getDefault().language.equals(Locale.ENGLISH?.language, ignoreCase = true)
            // Handled in onClick, which opens a TranslatorSheet with the comment's content.
            tvTranslateViaGoogle.setOnClickListener(this@CommentDetailFragment)
            // These ids fall through onClick's empty branch to the reply-input code at its end.
            tvCommentContent.setOnClickListener(this@CommentDetailFragment)
            bgProfile.setOnClickListener(this@CommentDetailFragment)
        }

        binding.bottomCommentBar.isVisible = true
        // Does nothing until the comment has loaded and has an id; toTopDiff comes from the
        // banner's current state and is passed to the awards sheet.
        sourceContent.awardBannerView.onAwardClick = {
            val id = viewModel.uiState.value?.value?.id()
            if (id != null) {
                AnalyticsTracker.logEvent("analysisAwardClick")
                AwardsConsumeSheet.show(
                    parentFragmentManager,
                    ContentType.ANALYSIS,
                    id,
                    scene = "analysis_op",
                    toTopDiff = sourceContent.awardBannerView.state.value.toTopDiff,
                )
            }
        }

        // If the route does not create a DialogFragment, the safe cast yields null and nothing is
        // shown.
        sourceContent.awardBannerView.onSupporterClick = {
            val id = viewModel.uiState.value?.value?.id()
            if (id != null) {
                AnalyticsTracker.logEvent("analysisAwardRankingClick")
                // The ranking sheet is found by its route (AwardRankingSheet.show's arguments).
                (Navigation.to("/award/ranking").withExtras {
                    it.putSerializable("sourceType", ContentType.ANALYSIS)
                    it.putString("id", id)
                    it.putString("scene", "analysis_op")
                }.create() as? DialogFragment)?.show(parentFragmentManager, "AwardRankingSheet")
            }
        }

        // collectLatest cancels an unfinished header update when a newer award summary arrives;
        // null summaries are skipped.
        launchInViewLifecycle {
            viewModel.awardSummary.filterNotNull().collectLatest { state ->
                SourceStateUpdater(sourceContent, this@CommentDetailFragment)(state)
            }
        }

        // The in-header reply layout stays hidden; replies start from the bottom comment bar or
        // from a row.
        sourceContent.sourceMakeCommentLayout.isVisible = false

        // The share and more icons get base ids that onClick dispatches on.
        binding.appTopBar.addIconButton(
            BaseR.id.appTopBarShare,
            BaseR.drawable.ic_share_to,
            requireContext().getColorCompat(BaseR.color.solid_white_100),
        )
        binding.appTopBar.addIconButton(
            BaseR.id.appTopBarMore,
            BaseR.drawable.ic_more,
            requireContext().getColorCompat(BaseR.color.solid_white_100),
        )

        binding.bottomCommentBar.setClickListener(this)

        // Falls back to gray_03 when the argument is absent, so the !! below reads a value that
        // was just assigned.
        primaryColor =
            requireArguments().getInt("primaryColor", requireContext().getColorCompat(BaseR.color.gray_03))
        binding.appTopBar.setBackgroundColor(primaryColor!!)

        // Collapsed top bar content (title and cover), filled from the loaded comment; its
        // container's clicks go to onClick, and its alpha follows the list scroll.
        val topBarState = AppTopBarHolder(binding.appTopBar, false, "", -1)
        topBarState.container.setOnClickListener(this)

        val sortFilterView = sourceContent.totalAndSort.sortFilterView
        val defaultTitle = getString(WordingR.string.common_default)
        // Sort options map labels to the values 0, 1 and 5; the filter starts on index 0, the
        // default order.
        val sortOptions = listOf(
            SortFilterItem(getString(WordingR.string.common_default), 0),
            SortFilterItem(getString(WordingR.string.common_new), 1),
            SortFilterItem(getString(WordingR.string.common_old), 5),
        )
        val tintColor = requireContext().colorOf(BaseR.color.gray_03)
        val bgColor = requireContext().colorOf(BaseR.color.bg_03)
        sortFilterView.setFilters(
            listOf(
                SortFilterItem(
                    defaultTitle,
                    0,
                    sortOptions,
                    icon = BaseR.drawable.ic_sort_filter,
                    selectMode = 1,
                    selectedIndex = 0,
                    tintColor = tintColor,
                    bgColor = bgColor,
                ),
            ),
        )

        // Converts the picked entry to a sort key through SortLabels, hands it to the view model,
        // then resets the replies adapter.
        sourceContent.totalAndSort.sortFilterView.onSortFilterClick = { entry ->
            val sortKey = SortLabels.sortTypeToName(entry)
            viewModel.applySort(sortKey)
            rvCommentsAdapter.reset()
        }

        binding.appTopBar.setClickListener(this)

        // The state layout switches between loading, error and content for both the list and the
        // bottom bar together.
        binding.stateLayout.addContentViews(binding.rvComments, binding.bottomCommentBar)
        // Retry uses viewModel.profileId and passes no award id, while the first load below uses
        // the arguments' profileId and "awardId".
        binding.stateLayout.setOnErrorRetryClick {
            viewModel.loadAnalysis(profileId, commentId, null)
        }

        val argProfileId = requireArguments().getString("profileId")
        val awardId = requireArguments().getString("awardId")
        viewModel.loadAnalysis(argProfileId, commentId, awardId)

        // The gradient background is only used when no "primaryColor" argument was given. It is
        // keyed per profile and sets both the top bar background and primaryColor, using the first
        // colour of the pair.
        val backgroundApplier: GradientBackgroundListener? =
            if (requireArguments().containsKey("primaryColor")) {
                null
            } else {
                GradientBackgroundListener(
                    this,
                    "profile_primary_color_$argProfileId",
                ) { newColor, listener ->
                    binding.appTopBar.background = listener.buildGradientBackground(newColor)
                    this@CommentDetailFragment.primaryColor = newColor.first
                }
            }

        // observeAsState recomposes the bottom actions each time currentState changes, and picks
        // dark or light app colours from the system theme.
        sourceContent.commentSource.bottomActions.setContent {
            val state = currentState.observeAsState().value
            if (state != null) {
                CompositionLocalProvider(
                    LocalAppColors provides if (isSystemInDarkTheme()) DarkAppColors else LightAppColors,
                ) {
                    SourceContentComposer(state, this@CommentDetailFragment, sourceContent).composeContent()
                }
            }
        }

        // Created on the first loaded comment and reused afterwards, so only one follow button is
        // ever added to the top bar.
        var followView: UserFollowStateView? = null

        launchInViewLifecycle {
            // Emissions without a comment value are skipped; each loaded comment rebinds the
            // header, the top bar title and the cover.
            viewModel.uiState.filterNotNull().collect { result ->
                val comment = result.value ?: return@collect
                sourceBinder.bind(comment, imageLoader(), showComment = false, useReadMore = false)
                topBarState.title.text = comment.authorUsername()
                imageLoader().load(comment.authorCoverUrl()).into(topBarState.cover)
                followView = followView ?: UserFollowStateView(requireContext()).also {
                    it.id = BaseR.id.appTopBarFollowUser
                    it.setOnClickListener(this@CommentDetailFragment)
                    binding.appTopBar.addTrailingView(it)
                }
                // The profile cover only gets the colour listener when backgroundApplier exists,
                // that is, when no primary colour was passed in.
                backgroundApplier?.let { imageLoader().load(comment.profileCoverUrl()).listener(it).into(sourceContent.commentSource.ivProfileCover) }
            }
        }

        launchInViewLifecycle {
            // A reply sent from this screen goes on top of the list; one to a reply goes under it.
            FilteredAnalysisFlow(viewModel.pendingCommentFlow.filterNotNull()).collect(AnalysisEmitter(this@CommentDetailFragment))
        }
        // The more menu's edit of a reply opens its input sheet; the saved edit redraws the row.
        launchInViewLifecycle { viewModel.actionStateFlow.collect(SheetResultCollector(this@CommentDetailFragment)) }

        launchInViewLifecycle {
            // One handler for all bus events. Each branch checks that the event belongs to this
            // analysis or its author before it touches the adapter or finishes the screen.
            EventBus.subscribe { event ->
                if (event is CommentUpdatedEvent) {
                    // Vote events go to the adapter unless they target this analysis itself with a
                    // negative position. For example, id == commentId with position -1 matches no
                    // later branch, so this handler ignores it.
                    if (event.id != commentId || event.position >= 0) {
                        rvCommentsAdapter.applyVote(event)
                        return@subscribe
                    }
                }
                if (event is DeleteAnalysisBusEvent &&
                    event.profileId == profileId &&
                    event.analysisId == commentId
                ) {
                    // A negative position means the deletion is identified by id only: a non-empty
                    // replyId removes that reply and lowers the count, and no replyId means the
                    // analysis itself is gone, so the activity finishes.
                    if (event.position < 0) {
                        val replyId = event.replyId
                        if (!replyId.isNullOrEmpty()) {
                            rvCommentsAdapter.removeComment(replyId)
                            viewModel.increaseReplyCount(-1)
                        } else {
                            activity?.finish()
                        }
                    } else {
                        // With a position, the row is removed only if it still holds the deleted
                        // reply's id, which guards against a list that has shifted since the event
                        // was raised.
                        val item = rvCommentsAdapter.itemAt(event.position) as? CommentItem
                        if (item != null && item.id() == event.replyId) {
                            rvCommentsAdapter.removeItem(event.position)
                            viewModel.increaseReplyCount(-1)
                        }
                    }
                } else if (event is CommentEditedEvent &&
                    event.comment.profileId() == profileId &&
                    event.comment.sourceId() == commentId
                ) {
                    rvCommentsAdapter.updateComment(event.comment)
                } else {
                    // A follow change for the analysis author updates the top bar button; the
                    // relation is passed as "none", so updateFollowView always shows it.
                    if (event is FollowStateChangedEvent) {
                        val authorUserId = viewModel.uiState.value?.value?.authorUserId()
                        if (event.userId == authorUserId) {
                            val view = followView ?: return@subscribe
                            updateFollowView(view, event.relationState, "none")
                            return@subscribe
                        }
                    }
                    if (event is AwardSentEvent && event.contentType() == ContentType.ANALYSIS_REPLY) {
                        rvCommentsAdapter.onAwardSent(event)
                    } else if (event is UserBlockedEvent) {
                        val authorUserId = viewModel.uiState.value?.value?.authorUserId()
                        if (authorUserId == event.userId()) {
                            activity?.finish()
                        } else {
                            launchInViewLifecycle {
                                LoadFilteredCommentsAction(this@CommentDetailFragment, event)()
                            }
                        }
                    }
                }
            }
        }

        launchInViewLifecycle {
            // Only the load state is forwarded, and distinctUntilChanged keeps data-only changes
            // from re-running showState.
            viewModel.uiState.filterNotNull().map { it.state }.distinctUntilChanged().collect { state ->
                binding.stateLayout.showState(state)
            }
        }

        // The empty or error view is 60% of the screen height; for example 2000px gives 1200px.
        // Its action reloads the analysis and resets the replies.
        val emptyView = StateAdapter(
            (resources.displayMetrics.heightPixels * 0.6).toInt(),
            R.layout.view_pa_comment_empty,
            emptyBinding = {
                viewModel.loadAnalysis(profileId, commentId, awardId)
                rvCommentsAdapter.reset()
            },
        )

        // With a "tag" argument the list jumps to the replies once they are loaded.
        var pendingScroll = !requireArguments().getString("tag").isNullOrEmpty()
        binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
        // withLoadMore pages replies through viewModel.getReplies() and reports each result as a
        // row count plus load state through resultCollect.
        val concatAdapter = rvCommentsAdapter.withLoadMore(
            lifecycle,
            resultCollect = { count, state ->
                if (pendingScroll && count > 0) {
                    pendingScroll = false
                    scrollToReplies()
                }
                if (count <= 0) {
                    if (state.loadState != LoadStatus.LOADING) {
                        emptyView.setState(if (state.loadState == LoadStatus.ERROR) LoadStatus.ERROR else LoadStatus.EMPTY)
                    } else {
                        emptyView.setState(LoadStatus.NONE)
                    }
                } else {
                    emptyView.setState(LoadStatus.NONE)
                }
            },
        ) { viewModel.getReplies() }
        // The header sits at position 0, so the first reply is at position 1, which
        // scrollToReplies relies on.
        concatAdapter.addAdapter(0, CustomViewAdapter { sourceContent.root })
        concatAdapter.addAdapter(emptyView)
        binding.rvComments.adapter = concatAdapter

        // The collapsed top bar fades in as the list scrolls over 64dp.
        binding.rvComments.setupScrollListener(dpToPx(64, requireContext())) { topBarAlpha ->
            topBarState.container.alpha = topBarAlpha
        }
        rvCommentsAdapter.setOnItemClickListener(this@CommentDetailFragment)
    }

    /**
     * Scrolls so the first reply (position 1, after the header) sits 42dp below the top. The
     * posted repeat runs after the next layout pass, and is skipped once the fragment has lost its
     * context.
     */
    fun scrollToReplies() {
        val offset = dpToPx(42, requireContext()).toInt()
        (binding.rvComments.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, offset)
        binding.rvComments.post {
            if (context != null) {
                (binding.rvComments.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, offset)
            }
        }
    }

    /**
     * The listed relations hide the button; any other relation shows it with the given follow
     * state.
     */
    fun updateFollowView(
        view: UserFollowStateView,
        followState: String,
        relation: String,
    ) {
        when (relation) {
            "enemies", "blocking", "blocked" -> view.isVisible = false
            else -> {
                view.isVisible = true
                view.updateFollowState(followState, relation)
            }
        }
    }

    /**
     * Pads the bottom bar by the navigation bar inset; the view check avoids touching binding when
     * no view exists.
     */
    override fun onNavBarChanged(inset: Int) {
        super.onNavBarChanged(inset)
        if (view != null) {
            binding.bottomCommentBar.updatePadding(bottom = inset)
        }
    }

    /**
     * Branches that return handle the click completely. The content, comment and make-comment ids
     * fall out of the when into the reply-input code at the end.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            BaseR.id.nav_back -> {
                requireActivity().finish()
                return
            }
            // Opens the analysis author's profile; nothing happens without a loaded comment or
            // author id.
            BaseR.id.layoutPeekTopBar -> {
                val comment =
                    viewModel.uiState.value?.value
                        ?: return
                Router.toUser(comment.authorUserId() ?: return)
                return
            }
            R.id.tvCommentContent,
            R.id.tvComment,
            R.id.sourceMakeCommentLayout,
            -> {
            }
            R.id.tvTranslateViaGoogle -> {
                val detail =
                    viewModel.uiState.value?.value
                        ?: return
                val translator = TranslatorSheet()
                val bundle = Bundle();
                bundle.putString("content", detail.content());
                translator.arguments = bundle;
                translator.show(parentFragmentManager, "TranslatorSheet")
                return
            }
            R.id.bgProfile -> {
                Router.toProfile(profileId ?: return)
                return
            }
            // Position -1 tells moreAction that the target is the analysis itself, not a reply
            // row.
            BaseR.id.appTopBarMore -> {
                val commentItem =
                    viewModel.uiState.value?.value
                        ?: return
                viewModel.moreAction(
                    childFragmentManager,
                    commentItem,
                    p0,
                    -1,
                )
                return
            }
            // The share sheet opens as soon as profileId is known; the share is tracked only if
            // the comment has also loaded.
            BaseR.id.appTopBarShare -> {
                val pid = profileId ?: return
                ShareToSheet.show(
                    parentFragmentManager,
                    "",
                    ShareLinks.INSTANCE.shareComment(commentId, pid),
                    "CommentDetail",
                )
                val commentItem =
                    viewModel.uiState.value?.value
                        ?: return
                Track.analysisShare(profileId!!, commentItem.profileName() ?: "")
                return
            }

            // If already voted up, calls updateVote with likeType; otherwise likeOP sends a new up
            // vote, and only that case is tracked.
            R.id.ivVote,
            R.id.tvVoteCount,
            -> {
                val commentItem =
                    viewModel.uiState.value?.value
                        ?: return
                if (commentItem.isVoteUp()) {
                    viewModel.updateVote(
                        profileId ?: return,
                        commentId,
                        null,
                        -1,
                        VoteType.likeType,
                    )
                    return
                }
                viewModel.likeOP(
                    profileId ?: return,
                    commentId,
                    null,
                    -1,
                )
                Track.analysisUpVote(profileId!!, commentItem.profileName() ?: "")
                return
            }
            // Same pattern for down votes: a prior down vote goes through updateVote, and a new
            // one through likeOP with dislikeType plus tracking.
            CommonR.id.ivDownVote,
            CommonR.id.tvDownVoteCount,
            -> {
                val commentItem =
                    viewModel.uiState.value?.value
                        ?: return
                if (commentItem.isVoteDown()) {
                    viewModel.updateVote(
                        profileId ?: return,
                        commentId,
                        null,
                        -1,
                        VoteType.dislikeType,
                    )
                    return
                }
                viewModel.likeOP(
                    profileId ?: return,
                    commentId,
                    null,
                    -1,
                    VoteType.dislikeType,
                )
                Track.analysisDownVote(profileId!!, commentItem.profileName() ?: "")
                return
            }
            // Opens the folder picker for the current user with the analysis id; tracking needs
            // profileId as well.
            R.id.ivSave -> {
                val commentItem =
                    viewModel.uiState.value?.value
                        ?: return
                PickCollectionFolderSheet.show(
                    parentFragmentManager,
                    PickCollectionArgs(
                        userContext.uid,
                        ContentType.ANALYSIS.text,
                        commentItem.id() ?: return,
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
                    viewModel.uiState.value?.value
                        ?: return
                val author = commentItem.author() ?: return
                // The follow button (an UserFollowStateView) toggles following the author; the
                // RelationEvent that follows updates it.
                viewModel.dealUserFollowState(
                    userContext.uid,
                    author,
                )
                return
            }
            else -> return
        }
        // Replying to the analysis itself needs both a loaded comment and profileId. SendInfo
        // carries only those ids, and createComment gets no index, so the new reply is placed at
        // the top.
        viewModel.uiState.value?.value
            ?: return
        inputSheet?.dismissAllowingStateLoss()
        val pid = profileId ?: return
        val sendInfo =
            SendInfo(
                pid,
                commentId,
            )
        val sheet =
            BlockingCommentInputSheet.newInstance(sendInfo, contentType = ContentType.ANALYSIS)
        val hint = getString(WordingR.string.add_a_comment)
        inputSheet = sheet.showWithHint(hint, parentFragmentManager) {
            viewModel.createComment(it)
        }
    }

    /**
     * Dismisses any open input sheet when the view goes away, so it is not left outliving the view
     * it was opened from.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inputSheet?.dismissAllowingStateLoss();
        inputSheet = null
    }

    /**
     * Only clicks from CommentsAdapter are handled; index is the row's position within
     * rvCommentsAdapter.
     */
    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        index: Int,
    ) {
        if (adapter is CommentsAdapter) {
            val comment = rvCommentsAdapter.getItem(index) as? CommentItem ?: return
            when (view.id) {
                // Replying to a reply adds its id and cover-name info to SendInfo, and passes
                // index to createComment so the new reply is placed relative to that row.
                R.id.layoutCommentCell,
                R.id.actionComment,
                R.id.tvCommentContent,
                -> {
                    inputSheet?.dismissAllowingStateLoss()
                    val pid = profileId ?: return
                    val commentAuthor = RichTextFormatter.toCoverNameInfo(comment)
                    val sendInfo =
                        SendInfo(
                            pid,
                            commentId,
                            comment.id(),
                            idCoverNameInfo = commentAuthor,
                            replyToIdInfo = RichTextFormatter.toCoverNameInfo(comment),
                        )
                    inputSheet =
                        BlockingCommentInputSheet.newInstance(sendInfo, contentType = ContentType.ANALYSIS).showWithHint(
                            getString(WordingR.string.reply_to_x, comment.authorUsername()),
                            parentFragmentManager,
                        ) {
                            viewModel.createComment(it, index)
                        }
                }

                // Opens the reply detail dialog with a copy of this fragment's arguments, filling
                // in profileId if it was missing, plus primaryColor and the reply's id.
                R.id.summayReplyView -> {
                    if (null == profileId) return
                    (Navigation.to(Router.COMMENT_REPLY_DETAIL).create() as? DialogFragment)?.apply {
                        val bundle =
                            Bundle().apply {
                                putAll(this@CommentDetailFragment.requireArguments())
                                val userId = this@CommentDetailFragment.requireArguments().getString("profileId")
                                if (userId.isNullOrEmpty()) {
                                    putString("profileId", this@CommentDetailFragment.profileId)
                                }
                                this@CommentDetailFragment.primaryColor?.let { putInt("primaryColor", it) }
                                putString("replyId", comment.id())
                            }

                        arguments = bundle
                    }?.show(parentFragmentManager, "CommentReplyDetailFragment")
                }

                // Passes the row index, unlike the top bar's -1, so the action targets this reply.
                R.id.ivMore -> {
                    viewModel.moreAction(
                        childFragmentManager,
                        comment,
                        view,
                        index,
                    )
                }

                // Same toggle as the header vote: an existing up vote goes through updateVote, and
                // otherwise likeOP sends one, both with the reply's id and row index.
                R.id.actionVoteUp,
                R.id.ivVote,
                R.id.tvVoteCount,
                -> {
                    val voteComment =
                        adapter.getItem(index) as? CommentItem
                            ?: return
                    if (voteComment.isVoteUp()) {
                        viewModel.updateVote(
                            profileId ?: return,
                            commentId,
                            voteComment.id(),
                            index,
                            VoteType.likeType,
                        )
                        Track.analysisUpVote(profileId!!, voteComment.profileName() ?: "")
                    } else {
                        viewModel.likeOP(
                            profileId ?: return,
                            commentId,
                            voteComment.id(),
                            index,
                        )
                    }
                }

                // Content type and scene depend on whether the row is a reply; a row without an id
                // opens nothing.
                R.id.actionAward -> {
                    val awardComment =
                        adapter.getItem(index) as? CommentItem
                            ?: return
                    AwardsConsumeSheet.show(
                        parentFragmentManager,
                        if (awardComment.isReply()) ContentType.ANALYSIS_REPLY else ContentType.ANALYSIS,
                        awardComment.id() ?: return,
                        scene = if (awardComment.isReply()) "analysis_reply" else "analysis_op",
                    )
                }

                // An existing down vote goes through updateVote; otherwise likeOP sends one with
                // dislikeType and the vote is tracked.
                R.id.actionVoteDown,
                CommonR.id.ivDownVote,
                CommonR.id.tvDownVoteCount,
                -> {
                    val voteComment =
                        adapter.getItem(
                            index,
                        ) as? CommentItem
                            ?: return
                    if (voteComment.isVoteDown()) {
                        viewModel.updateVote(
                            profileId ?: return,
                            commentId,
                            voteComment.id(),
                            index,
                            VoteType.dislikeType,
                        )
                        return
                    }
                    viewModel.likeOP(
                        profileId ?: return,
                        commentId,
                        voteComment.id(),
                        index,
                        VoteType.dislikeType,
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
