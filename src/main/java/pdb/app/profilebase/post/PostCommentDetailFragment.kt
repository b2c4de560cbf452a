package pdb.app.profilebase.post

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.withStarted
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.flow.filterNotNull
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.CommentsAdapter
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.databinding.FragmentPostCommentsDetailBinding
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding
import pdb.app.profilebase.databinding.ViewTopBarCoverInfoBinding
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.community.CommunityPost
import unnamed.BottomActionsState
import unnamed.PagerInterface
import unnamed.ShareLinks
import pdb.app.repo.common.VoteType
import unnamed.UserBlockedEvent
import unnamed.EventBus
import unnamed.viewBinding
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

/**
 * The post detail screen that PostCommentDetailActivity hosts: the post's author in the top bar
 * (with a follow button) and the post above its replies, both drawn by [CommentFlowCollector] from
 * [PostCommentDetailViewModel.postState], in its source block (view_psot_comment_source_content:
 * the post, the action row drawn by [CommentContentComposable], the award banner kept by
 * [SourceStateUpdater], the reply count by [CommentCountCollector]); the replies below, paged by
 * [PostCommentDetailViewModel.replyFlow], one comment row each. A tap on a reply selects it in the
 * (activity's) view model and opens its own replies (Router.toPostReply), where it is answered; its
 * more button opens the reply's menu, whose edit [collectSendState] takes. The comment bar opens
 * the input sheet; a sent reply goes to [onCommentSent], a blocked user's replies go
 * ([loadComments]). Arguments: postId, boardId (looked up when absent), awardId and requestIme,
 * as Router.toPost puts them.
 */
class PostCommentDetailFragment : BaseFragment<PostCommentDetailViewModel>(
    R.layout.fragment_post_comments_detail, PostCommentDetailViewModel::class.java, true
), View.OnClickListener, PagerInterface {
    internal val binding by viewBinding(FragmentPostCommentsDetailBinding::bind)

    /** The action row's state: the post's votes, replies, award points and save. */
    internal val stateLiveData = MutableLiveData<BottomActionsState?>(BottomActionsState())

    internal val scopeOwner get() = Glide.with(this)

    /** The request the top bar's author cover loads through. */
    internal val coverRequest get() = imageLoader()

    val commentsAdapter = CommentsAdapter()

    internal var commentInputSheet: BlockingCommentInputSheet? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val postId = args.getString("postId") ?: return
        binding.stateLayout.addContentViews(binding.rvComments)
        binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
        // The source block sits above the list, and scrolls with it: as a list row it would be
        // re-added on each full refresh, which its audio view's lifecycle doesn't survive.
        val source = ViewPsotCommentSourceContentBinding.inflate(layoutInflater, binding.root, false)
        source.root.id = View.generateViewId()
        (binding.rvComments.parent as RelativeLayout).addView(source.root, RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { addRule(RelativeLayout.BELOW, R.id.appTopBar) })
        binding.rvComments.updateLayoutParams<RelativeLayout.LayoutParams> { addRule(RelativeLayout.BELOW, source.root.id) }
        source.commentSource.tvCommentContent.setOnClickListener(this)
        source.bottomActions.setContent {
            stateLiveData.observeAsState().value?.let { CommentContentComposable(it, this, source) }
        }
        val topBar = ViewTopBarCoverInfoBinding.inflate(layoutInflater, binding.appTopBar, false)
        binding.appTopBar.addContentView(topBar.root, false)
        val followView = UserFollowStateView(requireContext()).apply {
            id = BaseR.id.appTopBarFollowUser
            isVisible = false
            setOnClickListener(this@PostCommentDetailFragment)
        }
        binding.appTopBar.addTrailingView(followView)

        launchInViewLifecycle {
            viewModel.postState.filterNotNull().collect(
                CommentFlowCollector(this@PostCommentDetailFragment, null, topBar, source, BooleanRef().apply { element = true }, followView, true)
            )
        }
        launchInViewLifecycle { viewModel.summary.collect { SourceStateUpdater(source, this@PostCommentDetailFragment).update(it) } }
        launchInViewLifecycle { viewModel.getReplyCountFlow().collect(CommentCountCollector(source, this@PostCommentDetailFragment)) }
        launchInViewLifecycle { NativeAdBinder(MaxAdViewFactory(requireContext().applicationContext), this@PostCommentDetailFragment, source).bind() }

        // The first page is asked for once the post, and so its board, is known (the collector's reload).
        binding.rvComments.adapter = commentsAdapter.withLoadMore(viewLifecycleOwner.lifecycle, startRequestRightNow = false) { viewModel.replyFlow() }
        commentsAdapter.setOnItemClickListener(this)

        binding.bottomCommentBar.setClickListener(this)
        val shareModel = getViewModel(SharePostCommentViewModel::class.java, true)
        viewModel.setShareModel(shareModel)
        launchInViewLifecycle { collectSendState(shareModel) }
        launchInViewLifecycle { LoadingFilterFlow(viewModel.getSendResultFlow().filterNotNull()).collect { onCommentSent(it) } }
        launchInViewLifecycle { EventBus.subscribe { if (it is UserBlockedEvent) loadComments(it) } }
        viewModel.loadPost(args.getString("boardId"), postId, args.getString("awardId"))
    }

    /** Loads the post again (its reply count), as after a reply was sent. */
    internal fun reloadData() {
        viewModel.loadPost(viewModel.boardId, requireArguments().getString("postId") ?: return)
    }

    /** Brings the replies' top into view once the list is shown. */
    internal fun scrollToCommentsTopOnStart() {
        launchInViewLifecycle { viewLifecycleOwner.withStarted { binding.rvComments.scrollToPosition(0) } }
    }

    /** The top bar's follow button shows the author's relation to the signed-in user. */
    internal fun updateFollowState(view: UserFollowStateView, followStatus: String, blockStatus: String) {
        view.updateFollowState(followStatus, blockStatus)
    }

    /** Opens the input sheet for a reply to the post. */
    internal fun showInput() {
        val post = viewModel.postState.value?.result ?: return
        val postId = post.id() ?: return
        val boardId = (post as? CommunityPost)?.boardId() ?: return
        commentInputSheet?.dismissAllowingStateLoss()
        commentInputSheet = BlockingCommentInputSheet.newInstance(SendInfo(boardId, postId), true, viewModel.board?.canPostAudio ?: false)
            .showWithHint(getString(WordingR.string.add_a_comment), parentFragmentManager) { viewModel.createComment(it) }
    }

    /** A tap on a reply's row or its text opens its replies; its more button its menu (the holder hands each to the item listener). */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (view.id != R.id.ivMore) return openReplies(position)
        viewModel.moreAction(
            parentFragmentManager, commentsAdapter.getItem(position), view, position,
            board = viewModel.board, opUID = commentsAdapter.authorUserId,
            aiFriendAPIModel = getViewModel(AIFriendAPIModel::class.java),
        )
    }

    /** The reply at [position] becomes the selected post, which the reply page answers. */
    private fun openReplies(position: Int) {
        val reply = commentsAdapter.getItem(position)
        val boardId = viewModel.boardId ?: return
        viewModel.selectPost(reply)
        Router.toPostReply(reply.id() ?: return, requireArguments().getString("postId") ?: return, boardId)
    }

    /** The action row's taps: a vote (again: undone) on the post, the comment input, or sharing its link; the top bar's follow button. */
    override fun onClick(v: View?) {
        val post = viewModel.postState.value?.result ?: return
        val postId = post.id() ?: return
        val boardId = (post as? CommunityPost)?.boardId() ?: return
        val state = stateLiveData.value ?: return
        when (v?.id) {
            R.id.ivVote, pdb.app.common.R.id.ivDownVote -> {
                val up = v.id == R.id.ivVote
                val voted = if (up) state.isVoteUp else state.isVoteDown
                val type = if (up) VoteType.likeType else VoteType.dislikeType
                if (voted) viewModel.undoLikeOP(boardId, postId, null, -1, type) else viewModel.likeOP(boardId, postId, null, -1, type)
                stateLiveData.value = state.copy(
                    isVoteUp = up && !voted,
                    isVoteDown = !up && !voted,
                    upVoteCount = state.upVoteCount + if (up) (if (voted) -1 else 1) else if (state.isVoteUp) -1 else 0,
                    downVoteCount = state.downVoteCount + if (!up) (if (voted) -1 else 1) else if (state.isVoteDown) -1 else 0,
                )
            }
            R.id.tvComment, R.id.tvCommentContent -> showInput()
            R.id.ivShare -> ShareToSheet.show(parentFragmentManager, (post as? CommunityPost)?.title().orEmpty(), ShareLinks.INSTANCE.sharePost(postId, boardId), "PostDetail")
            BaseR.id.appTopBarFollowUser -> post.author()?.let { viewModel.dealUserFollowState(UserContext.currentUserId(), it) }
        }
    }

    companion object {
        /** Shows a loaded native ad's [adView] in the source block's ad slot. */
        fun onAdsButtonClick(source: ViewPsotCommentSourceContentBinding, fragment: PostCommentDetailFragment, adView: View) {
            source.adsView.removeAllViews()
            source.adsView.addView(adView)
        }
    }
}
