/*
 * Turns a feed item into a PostState for the PostItemCP view and routes each of its click
 * callbacks. Most callbacks read the post from itemCp.item, which bindData sets before building
 * the state, and return early when it is null. Navigation goes through Router, with PostFeedBridge
 * receiving the item first when a post opens. The more and vote clicks are instead turned into
 * synthetic views and passed to performClick, keyed by view id. Display options such as the more
 * icon, quote board, comment prompts and background come from the FeedsAdapter.
 */
package pdb.app.profilebase

import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlin.math.abs
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.UserContext
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.post.PostFeedBridge
import pdb.app.profilebase.post.PostItemCP
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.wording.R
import unnamed.ActivityHolder
import unnamed.AiAuthor
import unnamed.AwardablePost
import unnamed.ContentType
import unnamed.AdapterItem
import unnamed.PostState
import unnamed.ShareLinks
import unnamed.TimeFormatter
import unnamed.VoteHelper
import pdb.app.repo.audios.Audio
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostImage
import pdb.app.repo.post.Post

class FeedCPViewHolder(
    val itemCp: PostItemCP,
    val adapter: FeedsAdapter
) : BaseViewHolder<AdapterItem>(itemCp, adapter) {
    init {
        itemCp.onItemClick = {
            navigateToPost(itemCp)
        }

        itemCp.onQuoteClick = {
            openBoard(itemCp)
        }
        itemCp.onHotPromptClick = {
            onHotPromptClick(itemCp)
        }
        itemCp.onCoverClick = {
            onCoverClick(itemCp)
        }
        // A FragmentActivity gets the share sheet; any other current activity falls back to
        // ShareLinks.shareUrl with the same post link.
        itemCp.onShareClick = share@{
            val item = itemCp.item ?: return@share
            val activity = ActivityHolder.current()
            when (activity) {
                is FragmentActivity -> {
                    ShareToSheet.show(
                        activity.supportFragmentManager,
                        "",
                        ShareLinks.INSTANCE.sharePost(item.postId(), item.boardId())
                    )
                }

                else -> {
                    ShareLinks.INSTANCE.shareUrl(itemCp.context, ShareLinks.INSTANCE.sharePost(item.postId(), item.boardId()), null, null)
                }
            }
        }
        itemCp.onMoreClick = {
            showMoreMenu(this@FeedCPViewHolder, itemCp)
        }
        itemCp.onVoteClick = {
            onVoteClick(this@FeedCPViewHolder, itemCp)
        }
        // The award button does whatever the item click does, which is opening the post.
        itemCp.onAwardClick = {
            invokeItemClick(itemCp)
        }
        itemCp.onCommentClick = {
            openComment(itemCp)
        }
    }

    private fun navigateToPost(cp: PostItemCP) {
        val item = cp.item ?: return
        PostFeedBridge.forwardFeed(item)
        Router.toPost(item.postId(), item.boardId())
    }

    fun showMoreMenu(holder: FeedCPViewHolder, cp: PostItemCP) {
        // This view is never attached; only its id, marking the more button, and its tag, carrying
        // the item view, reach performClick.
        val v = View(cp.context).apply {
            id = pdb.app.profilebase.R.id.ivFeedMore
            tag = cp
        }
        holder.performClick(v)
    }


    fun onVoteClick(holder: FeedCPViewHolder, cp: PostItemCP) {
        val v = View(cp.context).apply { id = pdb.app.profilebase.R.id.tvVoteCount }
        holder.performClick(v)
    }

    private fun invokeItemClick(cp: PostItemCP) {
        cp.onItemClick?.invoke()
    }

    private fun openComment(cp: PostItemCP) {
        val item = cp.item ?: return
        PostFeedBridge.forwardFeed(item)
        // Differs from navigateToPost by passing the post id again as the third argument.
        Router.toPost(item.postId(), item.boardId(), item.postId())
    }

    private fun openBoard(cp: PostItemCP) {
        val item = cp.item ?: return
        Router.toBoard(item.boardId())
    }

    private fun onHotPromptClick(cp: PostItemCP) {
        val item = cp.item ?: return
        val replies = item.hotReplies()
        if (!replies.isNullOrEmpty()) {
            // If there are replies, navigate to comments
            Router.toPost(item.postId(), item.boardId(), item.postId())
        } else {
            // If no replies, open comment input
            val activity = ActivityHolder.current()
            // Without a FragmentActivity the sheet cannot be shown, so the post page opens with
            // the keyboard requested instead.
            val fragmentActivity = activity as? FragmentActivity
            if (fragmentActivity != null) {
                val sendInfo = SendInfo(item.boardId(), item.postId())
                // Audio input is offered only when the board is known and explicitly allows audio
                // posts; a null board counts as no.
                val audioEnabled = item.board()?.canPostAudio == true
                val input = BlockingCommentInputSheet.newInstance(
                    sendInfo = sendInfo,
                    requestFocus = true,
                    enableAudioInput = audioEnabled,
                    contentType = ContentType.POST,
                )
                val hint = cp.context.getString(R.string.add_a_comment)
                val result = input.showWithHint(
                    hint,
                    fragmentActivity.supportFragmentManager,
                    null
                )
                // A null result from showWithHint also falls back to opening the post with
                // requestIme set.
                if (result == null) {
                    Router.toPost(item.postId(), item.boardId(), item.postId(), requestIme = true)
                }
            } else {
                Router.toPost(item.postId(), item.boardId(), item.postId(), requestIme = true)
            }
        }
    }

    private fun onCoverClick(cp: PostItemCP) {
        val item = cp.item ?: return
        val aiAuthor = item.author() as? AiAuthor
        // Precedence: an AI author always opens the AI friend page; otherwise the author's profile
        // opens on board-detail or quote-board posts, and the board opens everywhere else.
        if (aiAuthor != null) {
            Router.toAIFriend(aiAuthor.id)
        } else if (item.isBoardDetailScene() || item.showQuoteBoard() || item.author() is AiAuthor) {
            Router.toUser(item.authorUserId())
        } else {
            Router.toBoard(item.boardId())
        }
    }

    override fun bindData(cw: AdapterItem, position: Int, list: List<Any>?) {
        super.bindData(cw, position, list)

        // The holder only handles CommunityPost items; any other AdapterItem makes this cast throw
        // ClassCastException.
        val item = cw as CommunityPost
        val reply = item.hotReplies()?.firstOrNull()
        val awardable = cw as? AwardablePost
        val awardSummary = awardable?.awardSummary()


        // Set before the state so the click callbacks above see the post now being shown.
        itemCp.item = item
        // isMostAwarded holds only for unpinned Post items with isAwardPin set; a missing award
        // summary compares as not equal to 0 and so does not block it.
        itemCp.state.value = PostState(
            id = item.id(),
            title = item.title()?.takeIf { it.isNotEmpty() },
            content = item.richContent(),
            coverImageModel = item.authorCoverUrl() ?: pdb.app.base.R.drawable.ic_default_avatar_none,
            authorName = item.authorUsername(),
            isPremium = item.author()?.isProUser() == true,
            isCaptain = item.author()?.isMod() == true,
            showMore = adapter.needMoreIcon,
            subtitle = when {
                // First match wins: a pinned post shows the pinned label, then the time prompt if
                // the author shows online status, then, when there are comments, the timestamp
                // wrapped in post_timestamp_format, else the bare timestamp.
                awardable?.isPin() == true -> itemContext.getString(R.string.common_pinned)
                item.timePrompt() != null && item.author()?.showOnline() == true -> item.timePrompt()
                item.commentCount() > 0 -> itemContext.getString(
                    R.string.post_timestamp_format,
                    TimeFormatter.formatTimestamp(itemContext, item.timestamp())
                )

                else -> TimeFormatter.formatTimestamp(itemContext, item.timestamp())
            },
            isMostAwarded = awardable?.isPin() != true
                    && (cw as? Post)?.isAwardPin == true
                    && awardSummary?.points != 0,
            images = item.postImages()?.filterIsInstance<PostImage>()?.takeIf { it.isNotEmpty() },
            audio = item.audios()?.firstOrNull() as? Audio,
            awards = awardSummary?.awards?.takeIf { it.isNotEmpty() },
            boardCover = item.boardCoverUrl(),
            boardName = item.boardName()
                .takeIf { it != null && (adapter.showQuoteBoard == true || item.showQuoteBoard()) },
            hotReplyCover = (item.commentCount() <= 0
                    && adapter.showCommentPrompt
                    && !UserContext.isCurrentUser(item.authorUserId())).let {
                // The same condition drives cover, content and label: a post with no comments,
                // prompts enabled and someone else as author shows the current user's avatar, a
                // stock prompt and no label; otherwise the first hot reply fills them with the HOT
                // label. For the prompt index, a hash of -7 with 3 prompts gives -7 % 3 = -1, and
                // abs makes it 1.
                if (it) UserContext.currentAvatarUrl() else {
                    reply?.author()?.coverUrl()
                }
            },
            hotReplyContent = (item.commentCount() <= 0
                    && adapter.showCommentPrompt
                    && !UserContext.isCurrentUser(item.authorUserId())).let {
                // The index comes from the post id hash alone, so a post keeps the same prompt in
                // any holder. commentPrompts must not be empty here, or the modulo throws
                // ArithmeticException.
                if (it) adapter.commentPrompts[abs(item.postId().hashCode() % adapter.commentPrompts.size)]
                else reply?.content()
            },
            hotReplyLabel = (item.commentCount() <= 0
                    && adapter.showCommentPrompt
                    && !UserContext.isCurrentUser(item.authorUserId())).let {
                if (it) null else "HOT"
            },
            hotReplyImage = (reply?.postImages()?.firstOrNull() as? PostImage)?.safeThumbUrl,
            vote = item.voteUpCount(),
            voteStatus = item.isVoteUp(),
            comment = item.commentCount(),
            beenCommentedByMe = item.beenCommentedByMe(),
            award = awardSummary?.points ?: 0,
            proImgModel = runCatching {
                // If reading the config throws or yields no badge URL, the bundled wings drawable
                // is used.
                UserContext.current().userConfigs().value?.urlConfig?.premiumBadgeActive
            }.getOrNull() ?: pdb.app.base.R.drawable.ic_flag_wings_with_bg,
            voteTextColor = VoteHelper.voteColor(item, itemContext),
            backgroundColor = adapter.bgColor,
            isDetailPage = false,
            expandContent = false,
            voteDownCount = item.voteDownCount()
        )
    }
}
