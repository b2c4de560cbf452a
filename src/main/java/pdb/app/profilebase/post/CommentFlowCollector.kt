/*
 * Applies each emitted post result to the comment detail screen. The state layout always follows
 * the result state, and the remaining steps run only when a post is present. Those steps may start
 * the first comment load, point the comments adapter at the post and its author, fill the top bar
 * and the quoted post body, and then overwrite the bottom-bar state. The shared pen flag lets the
 * keyboard open at most once while the flag stays true.
 */
package pdb.app.profilebase.post

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.R
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.UserContext
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding
import pdb.app.profilebase.databinding.ViewTopBarCoverInfoBinding
import pdb.app.repo.audios.Audio
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostImage
import unnamed.AudioBinder
import unnamed.AwardablePost
import unnamed.ContentType
import unnamed.TimeFormatter
import unnamed.PronounBinder
import unnamed.ResultState2
import unnamed.UserFlags
import unnamed.setTextOrHide

// 收集帖子加载结果，刷新作者信息、原帖内容与底部操作栏状态

class CommentFlowCollector(
    private val fragment: PostCommentDetailFragment,
    private val text: String?,
    private val topBarBinding: ViewTopBarCoverInfoBinding,
    private val sourceBinding: ViewPsotCommentSourceContentBinding,
    private val pen: BooleanRef,
    private val followStateView: UserFollowStateView,
    private val showQuote: Boolean,
) : FlowCollector<ResultState2<AwardablePost>> {
    override suspend fun emit(value: ResultState2<AwardablePost>) {
        // This runs before the null check, so loading and error states still show when the result
        // has no post.
        fragment.binding.stateLayout.showState(value.state)
        // The when has only an else branch, so it just binds the non-null post.
        when (val post = value.value ?: return) {
            else -> {
                // A reload happens only when no text was passed in and the adapter has no page key
                // yet. Later emissions that already have a key leave the list alone.
                if (text.isNullOrEmpty() && fragment.commentsAdapter.pageKey().isNullOrEmpty()) {
                    fragment.commentsAdapter.reload()
                }
                fragment.commentsAdapter.setAuthorUserId(post.authorUserId())
                fragment.commentsAdapter.setPostId(post.id())
                // The emptyPost placeholder gets no follow view. For a real post, the follow view
                // is only filled and shown when the author is someone other than the current user.
                // This block never hides it.
                if (post != PostCommentDetailViewModel.emptyPost()) {
                    post.author()?.takeIf { !UserContext.isMe(it.id) }?.let {
                        fragment.updateFollowState(
                            followStateView,
                            it.followStatus(),
                            it.blockStatus(),
                        )
                        followStateView.isVisible = true
                    }
                }
                // hasVoice is false when the post has no author.
                topBarBinding.ivUserCover.hasVoice =
                    post.author()?.let(UserFlags::hasVoice) == true
                fragment.coverRequest.load(post.authorCoverUrl())
                    .into(topBarBinding.ivUserCover.cover)
                topBarBinding.tvUsername.bindUsername(
                    post.authorUsername().orEmpty(),
                    post.author()?.roleBadges()
                )
                topBarBinding.tvUserExtra.textView.setTextOrHide(
                    post.authorExtra(
                        fragment.requireContext()
                    )
                )
                PronounBinder.bind(
                    topBarBinding.tvUserExtra,
                    post.author()?.takeIf { !UserContext.isMe(it.id) },
                )

                sourceBinding.commentSource.tvCommentContent.text =
                    post.richContent()
                // A null image list is passed through as it is. Null also hides the pager further
                // down.
                @Suppress("UNCHECKED_CAST")
                val images = (post as CommunityPost).postImages() as List<PostImage>?
                sourceBinding.commentSource.imagesPager.setImages(images)
                // Only the first audio is bound. The audio view's visibility below depends on the
                // resource that this binding leaves on the view.
                AudioBinder.bindAudio(
                    post.audios()?.firstOrNull() as Audio?,
                    sourceBinding.commentSource.postAudioView
                )

                sourceBinding.commentSource.imagesPager.setSource(
                    ContentType.POST,
                    post.id().orEmpty(),
                    post.boardId()
                )
                // When a post is deleted, only the deleted label and the timestamp remain. For
                // example, a deleted post with two images still has those images set on the pager,
                // but the pager is hidden.
                sourceBinding.commentSource.tvDeleted.isVisible = post.isDeleted()
                sourceBinding.commentSource.postAudioView.isVisible =
                    !post.isDeleted() && sourceBinding.commentSource.postAudioView.resource != null
                sourceBinding.commentSource.imagesPager.isVisible =
                    !post.isDeleted() && !images.isNullOrEmpty()
                sourceBinding.commentSource.tvCommentContent.isVisible = !post.isDeleted()
                sourceBinding.commentSource.tvFeedTitle.isVisible =
                    !post.isDeleted() && !post.title().isNullOrEmpty()
                sourceBinding.commentSource.tvFeedTitle.text = post.title()
                sourceBinding.commentSource.tvTimestamp.text =
                    TimeFormatter.formatTimestamp(fragment.requireContext(), post.timestamp())
                // The board quote is shown only when quoting is enabled and the post is a
                // CommunityPost. This code never hides it.
                if (showQuote) {
                    if (post is CommunityPost) {
                        sourceBinding.commentSource.quoteBoard.isVisible = true
                        Glide.with(fragment)
                            .asDrawable()
                            .placeholder(R.color.common_placeholder_color)
                            .load(post.boardCoverUrl())
                            .into(sourceBinding.commentSource.ivQuoteBoardCover)
                        sourceBinding.commentSource.tvQuoteBoardName.text = post.boardName()
                    }
                }

                // The copy keeps any fields not listed here. If the live data holds no value,
                // nothing is set. isVoting and isAwarded are reset on every emission, and
                // awardPoint falls back to 0 when there is no award summary.
                fragment.stateLiveData.value = fragment.stateLiveData.value?.copy(
                    isVoteUp = post.isVoteUp(),
                    isVoteDown = post.isVoteDown(),
                    upVoteCount = post.voteUpCount(),
                    downVoteCount = post.voteDownCount(),
                    isVoting = false,
                    isAwarded = false,
                    isEdited = post.isEdited() == true,
                    commentCount = post.commentCount(),
                    isSaved = post.beenSavedByMe(),
                    awardPoint = post.awardSummary()?.points ?: 0,
                    timestamp = post.timestamp(),
                )

                // The input opens only when pen is still true, the requestIme argument is set, and
                // the fragment is visible.
                if (pen.element && fragment.requireArguments().getBoolean("requestIme") && fragment.isVisible) {
                    fragment.showInput()
                }
                // The flag is cleared after every emission that carries a post, even when the
                // input was not opened, so later emissions never open it.
                pen.element = false
            }
        }
    }


}
