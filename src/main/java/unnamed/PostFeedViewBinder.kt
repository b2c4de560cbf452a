package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import kotlin.math.abs
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ItemHomeFeedBinding
import pdb.app.profilebase.post.PostFeedBridge
import pdb.app.repo.audios.Audio
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostImage

/**
 * Fills a feed row (item_home_feed) from its post and opens what the row's views point to: the
 * post, its board, its author. The share, more and vote taps are left to the adapter's listeners.
 */
class PostFeedViewBinder(private val binding: ItemHomeFeedBinding, private val holder: BaseViewHolder<*>) {
    private var config: PostBindConfig? = null

    fun bindPost(
        post: CommunityPost,
        imageLoader: RequestBuilder<Drawable>,
        config: PostBindConfig,
        commentPrompts: () -> Array<String>,
    ) {
        this.config = config
        val context = binding.root.context
        binding.topDivider.isVisible = config.withDivider
        binding.tvUsername.textView.text = post.authorUsername()
        imageLoader.load(post.authorCoverUrl()).into(binding.ivBoardCover.cover)
        binding.tvTimestamp.isVisible = config.showTimestamp
        binding.tvTimestamp.text = TimeFormatter.formatTime(context, post.timestamp())

        val title = post.title()
        binding.tvFeedTitle.isVisible = !title.isNullOrEmpty()
        binding.tvFeedTitle.text = title
        binding.tvFeedContent.text = post.richContent()
        // A text the user expanded stays expanded when the row is bound again.
        if (!config.enableReadMode || config.cellBuffer.isExpanded(post.id())) {
            binding.tvFeedContent.expand()
        } else {
            binding.tvFeedContent.collapse()
        }

        binding.layoutPostImages.setImages(post.postImages()?.filterIsInstance<PostImage>().orEmpty())
        val audio = post.audios()?.firstOrNull() as? Audio
        binding.postAudioView.isVisible = audio != null
        if (audio != null) {
            binding.postAudioView.setSource(Uri.parse(audio.url))
            binding.postAudioView.updateTimeText(audio.duration.toFloat())
        }

        val boardName = post.boardName()
        binding.quoteBoard.isVisible = config.showSourceBoard && boardName != null
        binding.tvQuoteBoardName.text = boardName
        imageLoader.load(post.boardCoverUrl()).into(binding.ivQuoteBoardCover)

        binding.votesView.enableDownVote = config.enableDownVote
        val vote = when {
            post.isVoteUp() -> VoteType.likeType
            post.isVoteDown() -> VoteType.dislikeType
            else -> VoteType.unlikeType
        }
        binding.votesView.setVote(post.voteUpCount(), post.voteDownCount(), vote)
        binding.tvCommentCount.text = post.commentCount().takeIf { it > 0 }?.toString().orEmpty()
        binding.ivFollowChatState.isVisible = config.showFollowChat

        // With no comment yet, the viewer is invited to write the first one with one of the
        // prompts, picked by the post's id so a post keeps its prompt.
        val prompts = commentPrompts()
        val showPrompt = config.showSamePrompt && post.commentCount() <= 0 && prompts.isNotEmpty()
        binding.commentPrompt.isVisible = showPrompt
        if (showPrompt) {
            binding.tvPromptContent.text = prompts[abs(post.id().hashCode()) % prompts.size]
        }
    }

    fun onClick(view: View, position: Int, post: CommunityPost) {
        when (view.id) {
            R.id.quoteBoard -> Router.toBoard(post.boardId())
            R.id.ivBoardCover, R.id.tvUsername -> Router.toUser(post.authorUserId())
            R.id.ivComment, R.id.tvCommentCount, R.id.commentPrompt -> {
                PostFeedBridge.forwardFeed(post)
                Router.toPost(post.postId(), post.boardId(), post.postId(), requestIme = post.commentCount() <= 0)
            }
            R.id.tvFeedContent, R.id.tvFeedTitle -> openPost(post)
            else -> if (view === binding.root) openPost(post)
        }
    }

    private fun openPost(post: CommunityPost) {
        PostFeedBridge.forwardFeed(post)
        Router.toPost(post.postId(), post.boardId())
    }

    /** Long presses go to the adapter's listener (the post menu). */
    fun onLongClick(view: View, position: Int, post: CommunityPost): Boolean = false
}
