/*
 * Shows one reply in an expanded bottom sheet. The reply appears as the first row above a paged
 * list of its own replies, with a reply input bar at the bottom. The boardId, postId, replyId and
 * optional awardId arguments start viewModel.loadReplyDetail. Flows from that view model and from
 * a shared PostCommentDetailViewModel then fill the header row and feed uiState, which drives the
 * Compose action bar. Header and input-bar clicks go through onClick and act on selectedPost with
 * position -1. List-row clicks go through onItemChildClick and act on the adapter item at that
 * row. EventBus events keep rows, votes and join state current, and can close the screen.
 */
package pdb.app.profilebase.post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.CommentDetailViewModel
import pdb.app.profilebase.comment.CommentsAdapter
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.databinding.FragmentPostCommentReplyDetailBinding
import pdb.app.profilebase.databinding.ViewCommentReplySourceContentBinding
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.common.VoteType
import unnamed.PostEvent as CommentEvent
import unnamed.CommentItem
import unnamed.BottomActionsState as CommentState
import unnamed.ContentType
import unnamed.DarkAppColors as DarkMapping
import unnamed.EventBus
import unnamed.JoinBoardBusEvent
import unnamed.LightAppColors as LightMapping
import unnamed.LikeVoteOP
import unnamed.LocalAppColors as LocalVotesComposeMapping
import unnamed.PagerInterface
import unnamed.SendResult
import unnamed.UserBlockedEvent
import unnamed.RichTextFormatter
import unnamed.canPostInBoard
import unnamed.dp
import unnamed.dpToPx
import unnamed.getColorCompat
import unnamed.getViewModel
import unnamed.launchInLifecycle as launchInViewLifecycleScope
import unnamed.roundCornersDp
import unnamed.roundCornersExpandHeight
import pdb.app.common.R as CommonR
import pdb.app.profilebase.R as ProfileR
import pdb.app.wording.R as WordingR

/**
 * Serves as its own click listener for the header row and the input bar, and as the child-click
 * listener for list rows. As a PagerInterface it ignores bottom padding.
 */
class PostCommentReplyDetailFragment :
  BaseBottomSheetDialogFragment(expanded = true, indicatorBgColor = { it.getColorCompat(R.color.content_bg) }),
  View.OnClickListener,
  PagerInterface {

  // Holds at most one open input sheet. Each new open dismisses the previous sheet, and the
  // reference is cleared when the view is destroyed and after a send result that carries a new
  // comment.
  internal var inputSheet: BlockingCommentInputSheet? = null
  // Set by the combine collector in onViewCreated. It is matched against delete, vote and block
  // events, and its id is passed as the parent id when replying to a list row.
  internal var comment: CommentItem? = null

  private var binding: FragmentPostCommentReplyDetailBinding? = null
  private var sourceBinding: ViewCommentReplySourceContentBinding? = null

  internal val commentsAdapter = CommentsAdapter(showCompactTitle = true)
  // Starts from a default CommentState and is only changed through copy, so it never becomes null.
  // The state collector sets every count, while LikeVoteOP updates only the vote fields.
  private val uiState = MutableLiveData(CommentState())

  // These lazy reads throw if the argument is missing, so they must not be touched before
  // arguments are attached.
  internal val boardId: String by lazy { requireArguments().getString("boardId")!! }
  internal val postId: String by lazy { requireArguments().getString("postId")!! }
  private val replyId: String by lazy { requireArguments().getString("replyId")!! }

  // One Glide request builder, reused for every avatar load so each load shows the same
  // placeholder colour.
  private val placeholder by lazy {
    Glide.with(this).asDrawable().placeholder(R.color.common_placeholder_color)
  }
  internal val viewModel by lazy {
    getViewModel(PostCommentReplyDetailViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val newBinding = FragmentPostCommentReplyDetailBinding.inflate(inflater)
    binding = newBinding
    // Rounds the top corners of the sheet by 16dp while keeping it at full height.
    newBinding.root.roundCornersExpandHeight(16.dp.toFloat())
    return newBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Closes any open input sheet so it does not outlive the view that launched it.
    inputSheet?.dismissAllowingStateLoss()
    inputSheet = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = binding ?: return
    // Inflated without a parent because the view is later handed to the CustomViewAdapter as the
    // list's first row.
    val sourceBinding = ViewCommentReplySourceContentBinding.inflate(layoutInflater, null, false)
      .also { this.sourceBinding = it }

    // Reuses the comment cell layout as the header: shows the more icon, uses a 40dp avatar with a
    // 42dp content indent and images scaled to 0.88, and hides the profile tag and summary views.
    sourceBinding.commentSource.apply {
      ivMore.isVisible = true
      ivMore.setOnClickListener(this@PostCommentReplyDetailFragment)

      ivUserCover.layoutParams = ivUserCover.layoutParams.apply {
        width = 40.dpToPx(context).toInt()
        height = width
      }

      contentAlignLine.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginStart = 42.dpToPx(requireContext()).toInt()
      }
      imagesLayout.extraScale = 0.88f

      bgProfile.isGone = true
      tvProfileName.isGone = true
      tvProfileSubCat.isGone = true
      ivProfileCover.isGone = true
      ivProfileCatIcon.isGone = true

      ivUserCover.roundCornersDp(-1)
      summaryReplyView.isGone = true

      tvCommentContent.prepareText()
      // Tapping the header text opens the reply input for selectedPost through onClick.
      tvCommentContent.setOnClickListener(this@PostCommentReplyDetailFragment)
    }

    // observeAsState recomposes the action bar on each uiState change. Colours are switched
    // between the dark and light palettes by the system theme.
    sourceBinding.commentSource.bottomActions.setContent {
      uiState.observeAsState().value?.let {
        CompositionLocalProvider(
          LocalVotesComposeMapping provides if (isSystemInDarkTheme()) DarkMapping else LightMapping
        ) {
          CommentReplyComposable(uiState = it, listener = this)
        }
      }
    }

    binding.bottomInput.apply {
      // The input field cannot take focus, so a tap reaches onClick and opens the input sheet
      // instead of a keyboard.
      etInput.isFocusable = false
      etInput.setOnClickListener(this@PostCommentReplyDetailFragment)
      root.setOnClickListener(this@PostCommentReplyDetailFragment)
    }

    val sharePostViewModel = getViewModel(SharePostCommentViewModel::class.java, true)
    // The share view model is given to viewModel; its state also enables or disables the header
    // row further down.
    viewModel.setShareModel(sharePostViewModel)

    val awardId = requireArguments().getString("awardId")
    // awardId is optional and is passed through as null when absent.
    viewModel.loadReplyDetail(boardId, postId, replyId, awardId)

    launchInViewLifecycleScope {
      // combine waits until both flows have emitted, then re-emits when either changes. The header
      // row follows selectedPost, the list follows the loaded reply, and comment is refreshed each
      // time.
      combine(
        getViewModel(PostCommentDetailViewModel::class.java, true).selectedPost,
        viewModel.state.map { it.value },
      ) { sourcePost, reply -> sourcePost to reply }
        .collect { (sourcePost, reply) ->
          this@PostCommentReplyDetailFragment.comment = reply
          sourceBinding.root.isVisible = sourcePost != null
          binding.rvComments.isVisible = reply != null
        }
    }

    launchInViewLifecycleScope {
      viewModel.state.map { it.value }.collect {
        // Only the comment block inside the source row follows the source state, and shows the
        // loaded reply: its author, text, pictures and action row. The outer source row is toggled
        // separately above.
        sourceBinding.commentSource.root.isVisible = it != null
        val reply = it ?: return@collect
        sourceBinding.commentSource.apply {
          placeholder.load(reply.authorCoverUrl()).into(ivUserCover.cover)
          tvUsername.bindBasicItem(reply.author())
          tvCommentContent.text = reply.richContent()
          imagesLayout.setImages(reply.postImages().orEmpty())
        }
        // A reply without an award summary shows 0 award points.
        uiState.value = uiState.value?.copy(
          upVoteCount = reply.voteUpCount(),
          downVoteCount = reply.voteDownCount(),
          isVoteUp = reply.isVoteUp(),
          isVoteDown = reply.isVoteDown(),
          commentCount = reply.commentCount(),
          awardPoint = reply.awardSummary()?.points ?: 0,
        )
      }
    }

    launchInViewLifecycleScope {
      EventBus.subscribe { event ->
        if (event is CommentEvent
          && event.bid == boardId
          && event.pid == postId
        ) {
          // the reply shown here was deleted itself
          if (event.pos < 0 && event.rid == this@PostCommentReplyDetailFragment.comment?.id()) {
            parentFragmentManager.popBackStack()
            return@subscribe
          }
          (commentsAdapter.itemAt(event.pos) as? CommentItem)?.takeIf { found ->
            found.id() == event.rid
          }?.let {
            commentsAdapter.removeItem(event.pos)
            getViewModel(CommentDetailViewModel::class.java, true).increaseReplyCount(-1)
            viewModel.increaseReplyCount(-1)
          }
        } else if (event is JoinBoardBusEvent && event.boardId == boardId) {
          // Keeps the cached board's join state in step so later canPostInBoard checks see the
          // change.
          viewModel.board?.updateJoinState(event.state)
        } else if (event is LikeVoteOP) {
          // A vote on the header reply changes the stored comment in place and copies only its
          // vote fields into uiState; the comment count and award points stay as they were.
          if (event.id == replyId) {
            val post = comment ?: return@subscribe
            post.updateVote(event.voteType)
            uiState.value = uiState.value?.copy(
              upVoteCount = post.voteUpCount(),
              downVoteCount = post.voteDownCount(),
              isVoteUp = post.isVoteUp(),
              isVoteDown = post.isVoteDown()
            )
          } else if (event.position >= 0) {
            val item = commentsAdapter.itemAt(event.position) as? CommentItem
            if (item?.id() == event.id) {
              commentsAdapter.applyVote(event)
            }
          }
        } else if (event is SendResult && event.sendInfo.isReplyPage) {
          commentsAdapter.onSendResult(event)
        } else if (event is UserBlockedEvent) {
          // If the author of the source reply is blocked, the whole screen goes away: the activity
          // is finished when hosted by PostCommentDetailActivity, otherwise the loading
          // indicator and this sheet are dismissed. Blocking anyone else only strips that user's rows from the
          // list.
          if (comment?.authorUserId() == event.userId()) {
            if (activity is PostCommentDetailActivity) {
              activity?.finish()
            } else {
              dismissLoading()
              dismissAllowingStateLoss()
            }
          } else {
            // The blocked user's rows are removed in a coroutine of their own, so this subscriber
            // does not wait for it.
            launchInViewLifecycleScope {
              commentsAdapter.removeCommentsOf(event.userId())
            }
          }
        }
      }
    }

    launchInViewLifecycleScope {
      viewModel.getSendResultFlow()
        .filterNotNull()
        .filter { it.iComment != null }
        .collect { res ->
          inputSheet?.dismissAllowingStateLoss()
          inputSheet = null
          res.iComment?.also { newComment ->
            commentsAdapter.appendItems(listOf(newComment))
            // itemCount is taken after addData, and the source row comes first in the list, so this
            // is the list index of the new last comment.
            scrollToPosition(commentsAdapter.itemCount)
          }
        }
    }

    // A reply picked for editing from the more menu opens its input sheet here.
    launchInViewLifecycleScope { ReplyDetailCollectJob(sharePostViewModel, sourceBinding) }

    launchInViewLifecycleScope {
      sharePostViewModel.state.collect {
        // The header row is disabled while the share model holds any state, and enabled again once
        // it is null.
        sourceBinding.root.isEnabled = it == null
      }
    }

    binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
    // The load-more wrapper calls viewModel.loadReplies as the user reaches the end of the list.
    binding.rvComments.adapter =
      commentsAdapter.withLoadMore(lifecycle) { viewModel.loadReplies() }
        .also { adapter ->
          // the source reply is shown as the first row of the list
          adapter.addAdapter(0, CustomViewAdapter {
            sourceBinding.root
          })
        }
    commentsAdapter.setOnItemChildClickListener(this@PostCommentReplyDetailFragment)
  }

  // position is an index inside CommentsAdapter, and the method returns quietly when no
  // CommentItem is found there.
  override fun onItemChildClick(baseAdapter: BaseAdapter<*>, view: View, position: Int) {
    if (baseAdapter is CommentsAdapter) {
      val post = (commentsAdapter.getItem(position) as? CommentItem) ?: return
      when (view.id) {
        // Replying to a row requires a loaded board and posting rights in it. The row's id and the
        // header reply's id are passed, and createComment receives the row position.
        ProfileR.id.actionComment, ProfileR.id.layoutCommentCell, ProfileR.id.tvCommentContent -> {
          inputSheet?.dismissAllowingStateLoss()
          val userInfo = viewModel.board ?: return
          if (!canPostInBoard(userInfo, requireContext(), "join_to_post")) return
          inputSheet = BlockingCommentInputSheet.newInstance(
            SendInfo(
              boardId, postId, post.id(), null, true, comment?.id(),
              idCoverNameInfo = RichTextFormatter.toCoverNameInfo(post)
            ),
            true,
            userInfo.canPostAudio,
          ).showWithHint(
            getString(WordingR.string.reply_to_x, post.authorUsername()),
            parentFragmentManager
          ) { menuActionResult ->
            viewModel.createComment(menuActionResult, position)
          }
        }

        ProfileR.id.ivMore -> {
          viewModel.moreAction(
            fragmentManager = parentFragmentManager,
            comment = post,
            moreView = view,
            position = position,
            board = viewModel.board,
            aiFriendAPIModel = getViewModel(AIFriendAPIModel::class.java),
            ignoreBlock = false
          )
        }

        // Awards use POST_REPLY with scene post_reply for replies, and POST with post_op
        // otherwise. The method returns without showing anything when the target has no id.
        ProfileR.id.actionAward -> {
          val target = baseAdapter.getItem(position) as? CommentItem ?: return
          AwardsConsumeSheet.show(
            parentFragmentManager,
            if (target.isReply()) ContentType.POST_REPLY else ContentType.POST,
            target.id() ?: return,
            scene = if (target.isReply()) "post_reply" else "post_op"
          )
        }

        // Toggles the up vote: an existing like is undone, otherwise a like is sent, both tagged
        // with the row position.
        ProfileR.id.actionVoteUp, ProfileR.id.ivVote, ProfileR.id.tvVoteCount -> {
          val target = baseAdapter.getItem(position) as? CommentItem ?: return
          if (target.isVoteUp()) {
            viewModel.undoLikeOP(boardId, postId, target.id(), position, VoteType.likeType)
          } else viewModel.likeOP(boardId, postId, target.id(), position)
        }

        // Same toggle for down votes, always using the dislike type.
        ProfileR.id.actionVoteDown, CommonR.id.ivDownVote, CommonR.id.tvDownVoteCount -> {
          val target = baseAdapter.getItem(position) as? CommentItem ?: return
          if (target.isVoteDown()) {
            viewModel.undoLikeOP(boardId, postId, target.id(), position, VoteType.dislikeType)
          } else viewModel.likeOP(boardId, postId, target.id(), position, VoteType.dislikeType)
        }
      }
    }
  }

  // Negative positions are ignored. The first scroll applies right away, before the new row has
  // been laid out.
  private fun scrollToPosition(position: Int) {
    val binding = binding ?: return
    if (position < 0) return
    (binding.rvComments.layoutManager as? LinearLayoutManager ?: return)
      .scrollToPositionWithOffset(position, 0)
    // scroll again once the list has been laid out
    binding.rvComments.post {
      // Skipped when the fragment has been detached from its context by the time the posted block
      // runs.
      if (context != null) {
        (binding.rvComments.layoutManager as LinearLayoutManager)
          .scrollToPositionWithOffset(position, 0)
      }
    }
  }

  override fun applyBottomPadding(padding: Int) {}

  // Every branch except nav_back reads selectedPost from the shared PostCommentDetailViewModel.
  // Each returns silently until that post has loaded, and position -1 marks the target as the
  // header rather than a list row.
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.nav_back -> parentFragmentManager.popBackStack()
      // Opens an input sheet replying to selectedPost. Unlike row replies, no parent id or
      // position is passed to createComment.
      ProfileR.id.tvCommentContent, R.id.etInput, ProfileR.id.bottomInput, ProfileR.id.tvComment -> {
        val userInfo =
          getViewModel(PostCommentDetailViewModel::class.java, true).selectedPost.value ?: return
        val userBoardModel = viewModel.board ?: return
        if (!canPostInBoard(userBoardModel, requireContext(), "join_to_post")) return
        inputSheet?.dismissAllowingStateLoss()
        inputSheet = BlockingCommentInputSheet.newInstance(
          SendInfo(
            boardId, postId, userInfo.id(), null, true,
            idCoverNameInfo = RichTextFormatter.toCoverNameInfo(userInfo)
          ),
          true,
          userBoardModel.canPostAudio,
        ).showWithHint(
          getString(WordingR.string.reply_to_x, userInfo.authorUsername()), parentFragmentManager
        ) {
          viewModel.createComment(it)
        }
      }

      ProfileR.id.ivMore -> {
        val userInfo =
          getViewModel(PostCommentDetailViewModel::class.java, true).selectedPost.value ?: return
        viewModel.moreAction(
          fragmentManager = parentFragmentManager,
          comment = userInfo,
          moreView = v,
          position = -1,
          board = viewModel.board
        )
      }

      // Up-vote toggle for the header: an existing like is undone, otherwise a like is sent with
      // position -1.
      ProfileR.id.ivVote, ProfileR.id.tvVoteCount -> {
        val userInfo =
          getViewModel(PostCommentDetailViewModel::class.java, true).selectedPost.value ?: return
        if (userInfo.isVoteUp()) {
          viewModel.undoLikeOP(boardId, postId, userInfo.id(), -1, VoteType.likeType)
        } else viewModel.likeOP(boardId, postId, userInfo.id(), -1)
      }

      // Down-vote toggle for the header with the dislike type, also with position -1.
      CommonR.id.ivDownVote, CommonR.id.tvDownVoteCount -> {
        val userInfo =
          getViewModel(PostCommentDetailViewModel::class.java, true).selectedPost.value ?: return
        if (userInfo.isVoteDown()) {
          viewModel.undoLikeOP(boardId, postId, userInfo.id(), -1, VoteType.dislikeType)
        } else viewModel.likeOP(boardId, postId, userInfo.id(), -1, VoteType.dislikeType)
      }
    }
  }
}
