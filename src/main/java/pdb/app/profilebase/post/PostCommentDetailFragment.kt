package pdb.app.profilebase.post

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.ConcatAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.filterNotNull
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.LabelAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.databinding.FragmentPostCommentsDetailBinding
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.community.CommunityPost
import unnamed.AwardablePost
import unnamed.BottomActionsState
import unnamed.LoadState
import unnamed.ShareLinks
import pdb.app.repo.common.VoteType
import unnamed.UserBlockedEvent
import unnamed.EventBus
import unnamed.viewBinding
import pdb.app.wording.R as WordingR

/**
 * The post detail screen that PostCommentDetailActivity hosts: the post ([PostCommentDetailViewModel.postState])
 * above its replies, paged by [PostCommentDetailViewModel.replyFlow], over its source block
 * (view_psot_comment_source_content: the action row, drawn by
 * [CommentContentComposable], the award banner, kept by [SourceStateUpdater], and the reply count,
 * by [CommentCountCollector]). The
 * view model is the activity's, as the reply sheet reads the selected post from it. Arguments:
 * postId, boardId (looked up when absent) and awardId, as Router.toPost puts them. The source
 * block's own post rows are CommentFlowCollector's (listed), so they stay hidden. The comment bar
 * opens the input sheet; a sent reply goes to [onCommentSent], a blocked user's replies go
 * ([loadComments]).
 */
class PostCommentDetailFragment : BaseFragment<PostCommentDetailViewModel>(
    R.layout.fragment_post_comments_detail, PostCommentDetailViewModel::class.java, true
), View.OnClickListener {
    internal val binding by viewBinding(FragmentPostCommentsDetailBinding::bind)

    /** The action row's state: the post's votes, replies, award points and save. */
    internal val stateLiveData = MutableLiveData<BottomActionsState?>(BottomActionsState())

    internal val scopeOwner get() = Glide.with(this)

    private val postAdapter = LabelAdapter(textSizeSp = 16f, paddingTop = 24, paddingStart = 32)

    val commentsAdapter = RepliesAdapter()

    internal var commentInputSheet: BlockingCommentInputSheet? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val postId = args.getString("postId") ?: return
        binding.stateLayout.addContentViews(binding.rvComments)
        binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
        // The source block sits between the list and the comment bar: as a list row it would be
        // re-added on each full refresh, which its audio view's lifecycle doesn't survive.
        val source = ViewPsotCommentSourceContentBinding.inflate(layoutInflater, binding.root, false)
        source.root.id = View.generateViewId()
        binding.root.addView(source.root, RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { addRule(RelativeLayout.ABOVE, R.id.bottomCommentBar) })
        binding.rvComments.updateLayoutParams<RelativeLayout.LayoutParams> { addRule(RelativeLayout.ABOVE, source.root.id) }
        source.commentSource.root.isGone = true
        source.bottomActions.setContent {
            stateLiveData.observeAsState().value?.let { CommentContentComposable(it, this, source) }
        }
        launchInViewLifecycle { viewModel.summary.collect { SourceStateUpdater(source, this@PostCommentDetailFragment).update(it) } }
        launchInViewLifecycle { viewModel.getReplyCountFlow().collect(CommentCountCollector(source, this@PostCommentDetailFragment)) }
        launchInViewLifecycle { NativeAdBinder(MaxAdViewFactory(requireContext().applicationContext), this@PostCommentDetailFragment, source).bind() }
        launchInViewLifecycle {
            viewModel.postState.collect { state ->
                val post = state?.result
                if (post == null) {
                    binding.stateLayout.showState(state?.state ?: LoadState.LOADING)
                    return@collect
                }
                binding.stateLayout.showState(LoadState.SUCCESS)
                postAdapter.label = listOfNotNull((post as? CommunityPost)?.title(), post.content()).joinToString("\n")
                postAdapter.notifyDataSetChanged()
                stateLiveData.value = stateLiveData.value?.copy(
                    isVoteUp = post.isVoteUp(),
                    isVoteDown = post.isVoteDown(),
                    upVoteCount = post.voteUpCount(),
                    downVoteCount = post.voteDownCount(),
                    commentCount = post.commentCount(),
                    isSaved = post.beenSavedByMe(),
                )
                // The replies are paged once the post, and so its board, is known.
                if (binding.rvComments.adapter == null) {
                    binding.rvComments.adapter = ConcatAdapter(
                        postAdapter,
                        commentsAdapter.withLoadMore(viewLifecycleOwner.lifecycle) { viewModel.replyFlow() }
                    )
                }
            }
        }
        binding.bottomCommentBar.setClickListener(this)
        launchInViewLifecycle { LoadingFilterFlow(viewModel.getSendResultFlow().filterNotNull()).collect { onCommentSent(it) } }
        launchInViewLifecycle { EventBus.subscribe { if (it is UserBlockedEvent) loadComments(it) } }
        viewModel.loadPost(args.getString("boardId"), postId, args.getString("awardId"))
    }

    /** Loads the post again (its reply count), as after a reply was sent. */
    internal fun reloadData() {
        viewModel.loadPost(viewModel.boardId, requireArguments().getString("postId") ?: return)
    }

    /** Brings the replies' top (below the post) into view once the list is shown. */
    internal fun scrollToCommentsTopOnStart() {
        launchInViewLifecycle { viewLifecycleOwner.withStarted { binding.rvComments.scrollToPosition(1) } }
    }

    /** The action row's taps: a vote (again: undone) on the post, or sharing its link. */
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
            R.id.tvComment -> {
                commentInputSheet?.dismissAllowingStateLoss()
                commentInputSheet = BlockingCommentInputSheet.newInstance(SendInfo(boardId, postId), true, viewModel.board?.canPostAudio ?: false)
                    .showWithHint(getString(WordingR.string.add_a_comment), parentFragmentManager) { viewModel.createComment(it) }
            }
            R.id.ivShare -> ShareToSheet.show(parentFragmentManager, (post as? CommunityPost)?.title().orEmpty(), ShareLinks.INSTANCE.sharePost(postId, boardId), "PostDetail")
        }
    }

    companion object {
        /** Shows a loaded native ad's [adView] in the source block's ad slot. */
        fun onAdsButtonClick(source: ViewPsotCommentSourceContentBinding, fragment: PostCommentDetailFragment, adView: View) {
            source.adsView.removeAllViews()
            source.adsView.addView(adView)
        }
    }

    /** The replies: each one's author and text. */
    class RepliesAdapter : BaseAdapter<AwardablePost>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AwardablePost> =
            object : BaseViewHolder<AwardablePost>(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }, this) {
                override fun bindData(item: AwardablePost, position: Int) {
                    (itemView as TextView).text = "${item.authorUsername().orEmpty()}: ${item.content().orEmpty()}"
                }
            }
    }
}
