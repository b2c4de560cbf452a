/*
 * Shows a user's moments in a RecyclerView, where each Moment wraps a target that is a profile
 * card, a subcategory, a post or an analysis comment. getItemViewType checks the moment type and
 * whether the target is present and not removed to pick a view type. onCreateViewHolder maps that
 * number to a holder, which casts the target back and binds it through a shared binder. Holders
 * read the adapter's showMore flag, image loader and lazily loaded empty-comment prompts while
 * binding. The event methods at the end find a post by id in the current list, change it in place
 * and call notifyItemChanged so its row rebinds.
 */
package pdb.app.user.moments

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.UserContext
import pdb.app.network.UserConfigs
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.databinding.ItemCommentBinding
import pdb.app.profilebase.databinding.ItemHomeFeedBinding
import pdb.app.profilebase.databinding.ItemProfileBinding
import pdb.app.profilebase.databinding.ItemProfileListsBinding
import pdb.app.profilebase.post.PostFeedBridge
import pdb.app.profilebase.post.PostItemCP
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.Post
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.Subcategory
import pdb.app.repo.user.Moment
import pdb.app.user.R
import pdb.app.user.databinding.ItemMomentRemovedBinding
import pdb.app.user.databinding.ItemUnknownMomentBinding
import unnamed.ActivityHolder
import unnamed.AiAuthor
import unnamed.AwardablePost
import unnamed.CommentCountChangedEvent
import unnamed.ContentType
import unnamed.DisplayUtils
import unnamed.LikeVoteOP
import unnamed.NormalCommentBinder
import unnamed.PlayStoreLauncher
import unnamed.PostBindConfig
import unnamed.PostFeedViewBinder
import pdb.app.repo.post.PostImage
import unnamed.PostState
import unnamed.ProfileCardBinder
import unnamed.ProfileListsItem
import unnamed.RichTextOptions
import unnamed.ShareLinks
import unnamed.GestureLinkMovementMethod
import unnamed.ProfileListsBinder as SubcategoryBinder
import unnamed.TimeFormatter
import unnamed.UpdatePostBusEvent
import unnamed.VoteHelper
import java.util.Locale
import kotlin.math.abs

/**
 * showMore decides whether the more buttons and the removed-resource link are shown. When it is
 * false, posts from other users with no comments get a prompt to write one.
 */
class MomentsAdapter(
    val showMore: Boolean = true,
    val userFlag: Int = 0,
) : BaseAsyncAdapter<Moment>(object : DiffUtil.ItemCallback<Moment>() {
    /**
     * Rows are the same item when the ids match, so DiffUtil can update a changed moment in place
     * instead of removing and inserting it.
     */
    override fun areItemsTheSame(oldItem: Moment, newItem: Moment): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Content is compared with Moment's own equals, so whatever that covers decides whether a row
     * is rebound.
     */
    override fun areContentsTheSame(oldItem: Moment, newItem: Moment): Boolean {
        return oldItem == newItem
    }
}) {
    // Passed as cellBuffer in PostViewHolder's bind config, so every bind uses this one
    // adapter-level object instead of one per holder.
    val expandState = RichTextOptions()

    // Lazy, so the eight strings are read from context on first use and then kept for the
    // adapter's lifetime.
    val emptyCommentPrompts by lazy {
        arrayOf(
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_1),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_2),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_3),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_4),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_5),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_6),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_7),
            context.getString(pdb.app.wording.R.string.feed_empty_comment_prompt_8),
        )
    }

    companion object {
        /**
         * Id of the post a moment points to, or null when the moment or its target is missing.
         */
        private fun postIdOf(moment: Moment?): String? {
            // A target that is not a Post gives null.
            return (moment?.requireTarget() as? Post)?.id()
        }
    }

    // View types: 100 profile, 101 subcategory, 102 post, 103 analysis comment, 104 removed, anything else unknown
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Moment> {
        // Each holder gets this adapter so it can read showMore, the image loader and items by
        // position.
        return when (viewType) {
            100 -> ProfileHolder(ItemProfileBinding.inflate(inflater, parent, false), this)
            101 -> SubcategoryViewHolder(ItemProfileListsBinding.inflate(inflater, parent, false), this)
            // Post rows use a PostItemCP view built in code rather than an inflated layout.
            // FeedCPViewHolder extends BaseViewHolder directly, so it does not get BaseHolder's
            // bottom margin.
            102 -> FeedCPViewHolder(PostItemCP(context), this)
            103 -> CommentViewHolder(ItemCommentBinding.inflate(inflater, parent, false), this)
            104 -> RemovedViewHolder(ItemMomentRemovedBinding.inflate(inflater, parent, false), this)
            else -> UnknownViewHolder(ItemUnknownMomentBinding.inflate(inflater, parent, false), this)
        }
    }

    // Returns 0, the unknown layout, for a missing item, a moment flagged unknown, or an
    // unrecognised type. For known types, a removed moment or a null target gives 104, so the user
    // sees a deleted notice. Example: a POST moment with isRemoved false and a Post target returns
    // 102.
    override fun getItemViewType(position: Int): Int {
        val moment = getItemAt(position)
        if (moment == null || moment.isUnknownType) return 0
        return when (moment.momentType) {
            ContentType.PROFILE.text -> {
                // This is a hard cast to a nullable type, so a null target passes through, but a
                // target of another class throws ClassCastException.
                val data = moment.requireTarget() as ProfileCard?
                if (!moment.isRemoved && data != null) 100 else 104
            }
            ContentType.SUBCATEGORY.text -> {
                val data = moment.requireTarget() as ProfileListsItem?
                if (!moment.isRemoved && data != null) 101 else 104
            }
            ContentType.POST.text -> {
                val data = moment.requireTarget() as Post?
                if (!moment.isRemoved && data != null) 102 else 104
            }
            ContentType.ANALYSIS.text -> {
                val data = moment.requireTarget() as AwardablePost?
                if (!moment.isRemoved && data != null) 103 else 104
            }
            else -> 0
        }
    }

    // Base for the inflated holders; it gives each row an 8 dp bottom margin. Inflating with the
    // parent and attachToRoot false gives the root RecyclerView.LayoutParams, which extend
    // MarginLayoutParams, so the cast holds for these holders.
    abstract class BaseHolder(view: View, adapter: MomentsAdapter) : BaseViewHolder<Moment>(view, adapter) {
        init {
            val param = view.layoutParams as ViewGroup.MarginLayoutParams
            param.bottomMargin = DisplayUtils.dpToPxRounded(8, itemContext)
            // Assigning the params back after editing them makes the view request a layout that
            // uses the new margin.
            view.layoutParams = param
        }
    }

    // Shows an analysis-comment moment. Binding, clicks and long clicks are all passed to
    // NormalCommentBinder, with the target cast to AnalysisDetailData.
    class CommentViewHolder(
        binding: ItemCommentBinding,
        private val adapter: MomentsAdapter
    ) : BaseHolder(binding.root, adapter) {
        private var commentBinder = NormalCommentBinder(binding)

        init {
            // Shrinks the commenter avatar to a 20 dp square for this list.
            binding.ivUserCover.apply {
                val param = layoutParams
                val size = DisplayUtils.dpToPxRounded(20, itemContext)
                param.height = size
                param.width = size
                layoutParams = param
            }
            binding.tvCommentContent.setMovementMethodCompat(GestureLinkMovementMethod.getInstance())
            // Each of these views routes its clicks to onItemClick, which passes the tapped view
            // on to the binder.
            arrayOf(
                binding.root,
                binding.ivUserCover,
                binding.tvUsername,
                binding.tvCommentContent,
                binding.rootLayout,
            ).forEach { attachClickListener(it) }
            attachLongClickListener(binding.tvCommentContent)
            attachLongClickListener(binding.rootLayout)

            arrayOf(
                binding.ivComment,
                binding.ivMore,
                binding.bgProfile
            ).forEach { attachClickListener(it) }

            // With showMore false the more button is hidden, but its click listener stays
            // attached.
            binding.ivMore.isVisible = adapter.showMore
        }

        /**
         * A null target ignores the click.
         */
        override fun onItemClick(view: View, position: Int) {
            (adapter.getItem(position).requireTarget() as AnalysisDetailData?)?.also {
                commentBinder.onClick(view, position, it)
            }
        }

        /**
         * When the target is present, the binder's result decides whether the long click is
         * consumed. Otherwise the base handling applies.
         */
        override fun onItemLongClick(view: View, position: Int): Boolean {
            (adapter.getItem(position).requireTarget() as AnalysisDetailData?)?.also {
                return commentBinder.onLongClick(view, position, it)
            }
            return super.onItemLongClick(view, position)
        }

        override fun bindData(data: Moment, position: Int) {
            (data.requireTarget() as AnalysisDetailData?)?.also {
                // Always binds with comment text shown and read-more folding turned on.
                commentBinder.bind(it, adapter.imageLoader(), showComment = true, useReadMore = true)
            }
        }
    }

    // Shows a subcategory moment through the shared subcategory binder and opens the subcategory
    // when the row is tapped.
    class SubcategoryViewHolder(
        binding: ItemProfileListsBinding,
        private val adapter: MomentsAdapter
    ) : BaseHolder(binding.root, adapter) {
        private val subcategoryBinder = SubcategoryBinder(binding)
        private val moreIcon = binding.subcategoryMoreIcon

        init {
            arrayOf(
                binding.root,
                binding.subcategoryMoreIcon,
            ).forEach { attachClickListener(it) }
        }

        override fun onItemClick(view: View, position: Int) {
            // A tap on any view whose id is not ivSubcategoryMore opens the subcategory. A target
            // with a null id returns from onItemClick without navigating.
            if (view.id != pdb.app.profilebase.R.id.ivSubcategoryMore) {
                (adapter.getItem(position).requireTarget() as ProfileListsItem?)?.also {
                    Router.toSubcategory(it.id() ?: return)
                }
            }
        }

        override fun bindData(data: Moment, position: Int) {
            (data.requireTarget() as Subcategory?)?.also {
                // The description area is shown only when the subcategory has a non-empty
                // description (the binder hides an empty one).
                subcategoryBinder.bind(it, adapter.imageLoader(), showHot = false)
                // Set on every bind because holders are reused across items.
                moreIcon.isVisible = adapter.showMore
            }
        }
    }

    // Shows a profile moment as a profile card and opens that profile when the card is tapped.
    class ProfileHolder(
        binding: ItemProfileBinding,
        private val adapter: MomentsAdapter
    ) : BaseHolder(binding.root, adapter) {
        /**
         * Kotlin runs initialisers in declaration order, so this block runs before profileBinder
         * is assigned and must not use it.
         */
        init {
            arrayOf(
                binding.root,
                binding.ivProfileMore
            ).forEach { attachClickListener(it) }
        }

        private val profileBinder = ProfileCardBinder(binding)

        override fun onItemClick(view: View, position: Int) {
            // Every view except ivProfileMore opens the profile. A null id returns without
            // navigating.
            if (view.id != pdb.app.profilebase.R.id.ivProfileMore) {
                (adapter.getItem(position).requireTarget() as ProfileCard?)?.also {
                    Router.toProfile(it.id() ?: return)
                }
            }
        }

        override fun bindData(data: Moment, position: Int) {
            (data.requireTarget() as Profile?)?.also {
                // The three false flags are positional ProfileCardBinder options. The last
                // argument follows the adapter's showMore.
                profileBinder.bind(it, adapter.imageLoader(), false, false, false, adapter.showMore)
            }
        }
    }

    // Shows a post moment in a PostItemCP. The callbacks below turn the component's taps into
    // navigation, sharing, a comment sheet or holder clicks.
    class FeedCPViewHolder(
        val itemCp: PostItemCP,
        private val adapter: MomentsAdapter
    ) : BaseViewHolder<Moment>(itemCp, adapter) {
        init {
            // Each callback reads itemCp.item at tap time, so it acts on the post from the latest
            // bind and does nothing before the first bind.
            itemCp.onItemClick = {
                itemCp.item?.also {
                    // The post is given to PostFeedBridge before routing, so the bridge has it by
                    // the time the detail screen opens.
                    PostFeedBridge.forwardFeed(it)
                    Router.toPost(it.postId(), it.boardId())
                }
            }
            itemCp.onQuoteClick = {
                itemCp.item?.also {
                    Router.toBoard(it.boardId())
                }
            }
            itemCp.onHotPromptClick = { onHotPromptClick(itemCp) }
            itemCp.onCoverClick = {
                itemCp.item?.also {
                    when {
                        // An AI author opens the AI friend screen first. For other authors, a
                        // board-detail or quote-board scene opens the author's profile, and every
                        // other case opens the board.
                        it.author() is AiAuthor -> Router.toAIFriend((it.author()!! as AiAuthor).id)
                        it.isBoardDetailScene() || it.showQuoteBoard() || it.author() is AiAuthor -> Router.toUser(it.authorUserId())
                        else -> Router.toBoard(it.boardId())
                    }
                }
            }
            itemCp.onShareClick = { sharePost(itemCp) }
            itemCp.onMoreClick = { onMoreClick(this, itemCp) }
            itemCp.onVoteClick = { onVoteClick(this, itemCp) }
            // Award taps reuse the item-click handler, so they open the post just like a tap on
            // the body.
            itemCp.onAwardClick = { itemCp.onItemClick?.invoke() }
            itemCp.onCommentClick = {
                itemCp.item?.also {
                    PostFeedBridge.forwardFeed(it)
                    // Unlike onItemClick, this passes the post id a third time, the same form the
                    // hot-reply path uses.
                    Router.toPost(it.postId(), it.boardId(), it.postId())
                }
            }
        }

        /**
         * With no hot replies, it tries to show a comment sheet on the current FragmentActivity.
         * With replies, it opens the post. A non-null result from showWithHint ends the method, so
         * the router fallback runs only when there is no FragmentActivity or the sheet call
         * returns null.
         */
        private fun onHotPromptClick(cp: PostItemCP) {
            val post = cp.item ?: return
            val hotReply = post.hotReplies()
            if (hotReply.isNullOrEmpty()) {
                val activity = ActivityHolder.currentActivity() as? FragmentActivity
                if (activity != null) {
                    BlockingCommentInputSheet
                        .newInstance(
                            SendInfo(post.boardId(), post.postId()),
                            true,
                            post.board()?.canPostAudio == true,
                            ContentType.POST,
                        )
                        .showWithHint(cp.context.getString(pdb.app.wording.R.string.add_a_comment), activity.supportFragmentManager, null)
                        ?.also { return }
                }
                // No sheet could be shown: open the post with the comment input instead
                Router.toPost(post.postId(), post.boardId(), post.postId(), true)
            } else {
                Router.toPost(post.postId(), post.boardId(), post.postId())
            }
        }

        override fun bindDataWithPayloads(data: Moment, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)
            // A null target stops after the base payload handling, so the component keeps its
            // previous item and state.
            val post = data.requireTarget() as Post? ?: return
            val reply = post.hotReplies()?.firstOrNull()
            val awards = post.awardSummary()

            // item is what the click callbacks read, so it is replaced on every bind together with
            // state.
            itemCp.item = post
            // Uncommented posts of other users get a prompt to write the first comment
            val showEmptyPrompt = post.commentCount() <= 0 && !adapter.showMore && !UserContext.isMe(post.authorUserId())
            // A new PostState replaces the old one on each bind and drives the whole row's
            // display.
            itemCp.state.value = PostState(
                id = post.id(),
                title = post.title()?.takeIf { it.isNotEmpty() },
                content = post.richContent(),
                coverImageModel = post.authorCoverUrl() ?: pdb.app.base.R.drawable.ic_default_avatar_none,
                authorName = post.authorUsername(),
                isPremium = post.author()?.isProUser() == true,
                isCaptain = post.author()?.isMod() == true,
                showMore = adapter.showMore,
                subtitle = when {
                    // Subtitle priority: the pinned label first, then the author's time prompt
                    // when the author shows online status. With comments, the formatted time is
                    // wrapped in post_timestamp_format; otherwise the plain formatted time is
                    // used.
                    post.isPin() -> itemContext.getString(pdb.app.wording.R.string.common_pinned)
                    post.timePrompt() != null && post.author()?.showOnline() == true -> post.timePrompt()
                    post.commentCount() > 0 -> itemContext.getString(pdb.app.wording.R.string.post_timestamp_format, TimeFormatter.formatTime(itemContext, post.timestamp()))
                    else -> TimeFormatter.formatTime(itemContext, post.timestamp())
                },
                isMostAwarded = !post.isPin() && post.isAwardPin && (awards == null || awards.points != 0),
                images = post.postImages()?.takeIf { it.isNotEmpty() },
                audio = post.audios()?.firstOrNull(),
                awards = awards?.awards?.takeIf { it.isNotEmpty() },
                boardCover = post.boardCoverUrl(),
                boardName = post.boardName(),
                hotReplyCover = if (showEmptyPrompt) UserContext.avatarUrl() else reply?.author()?.coverUrl(),
                hotReplyContent = if (showEmptyPrompt) adapter.emptyCommentPrompts[abs(post.postId().hashCode() and hashCode()) % adapter.emptyCommentPrompts.size] else reply?.content(),
                hotReplyLabel = if (showEmptyPrompt) null else "HOT",
                hotReplyImage = (reply?.postImages()?.firstOrNull() as? PostImage)?.safeThumbUrl,
                vote = post.voteUpCount(),
                voteStatus = post.isVoteUp,
                comment = post.commentCount(),
                beenCommentedByMe = post.beenCommentedByMe(),
                award = awards?.points ?: 0,
                proImgModel = runCatching { (UserContext.configRepo().userConfigs().value as? UserConfigs)?.urlConfig?.premiumBadgeActive }.getOrNull() ?: pdb.app.base.R.drawable.ic_flag_wings_with_bg,
                voteTextColor = VoteHelper.voteColor(post, itemContext),
                voteDownCount = post.downVoteCount,
            )
        }

        /**
         * These helpers take the holder and the component as arguments, and the init lambdas pass
         * them in explicitly.
         */
        companion object {
            /**
             * Shows the share sheet when the current activity is a FragmentActivity. Otherwise it
             * passes the post link to shareUrl with the component's context.
             */
            private fun sharePost(cp: PostItemCP) {
                cp.item?.also {
                    val activity = ActivityHolder.currentActivity() as? FragmentActivity
                    if (activity != null) {
                        ShareToSheet.show(
                            activity.supportFragmentManager,
                            "",
                            ShareLinks.INSTANCE.sharePost(it.postId(), it.boardId())
                        )
                    } else {
                        ShareLinks.INSTANCE.shareUrl(cp.context, ShareLinks.INSTANCE.sharePost(it.postId(), it.boardId()), null, null)
                    }
                }
            }

            private fun onMoreClick(holder: FeedCPViewHolder, cp: PostItemCP) {
                // Builds a throwaway View that carries the ivFeedMore id and the component as its
                // tag. It hands that view to performClick, so the holder's click handling gets a
                // view with that id and tag.
                holder.performClick(View(cp.context).apply { id = R.id.ivFeedMore; tag = cp })
            }

            private fun onVoteClick(holder: FeedCPViewHolder, cp: PostItemCP) {
                // Same approach with the tvVoteCount id and no tag.
                holder.performClick(View(cp.context).apply { id = R.id.tvVoteCount })
            }
        }
    }

    // Binds a post with PostFeedViewBinder and a fixed PostBindConfig. binding, adapter and
    // postCard are lateinit and must be assigned before any bind or click.
    class PostViewHolder protected constructor() : BaseHolder(null!!, null!!) {
        private lateinit var binding: ItemHomeFeedBinding
        private lateinit var adapter: MomentsAdapter
        private lateinit var postCard: PostFeedViewBinder

        override fun bindData(data: Moment, position: Int) {
            (data.requireTarget() as Post?)?.also {
                // The config turns off down votes, chat and reply content. It shows the
                // same-prompt line only when showMore is false, and comment prompts come from the
                // adapter's lazy list.
                postCard.bindPost(
                    it,
                    adapter.imageLoader(),
                    PostBindConfig(
                        showSourceBoard = true,
                        enableReadMode = true,
                        showTimestamp = true,
                        showReplyContent = false,
                        withDivider = false,
                        cellBuffer = adapter.expandState,
                        enableDownVote = false,
                        showMbtiOnDesc = null,
                        showFollowChat = false,
                        showChat = false,
                        enablePronoun = false,
                        showSamePrompt = !adapter.showMore,
                        bindReplySource = false,
                        showAwardJump = false,
                    ),
                    commentPrompts = { getPromptsFrom(this) },
                )
            }
        }

        override fun onItemClick(view: View, position: Int) {
            // Read more resets the text view's fold state, sets the full rich content, then
            // notifies the item so the row is laid out again.
            if (view.id == pdb.app.profilebase.R.id.tvReadMore) {
                binding.tvFeedContent.resetState()
                binding.tvFeedContent.text = (adapter.getItem(position).requireTarget() as Post?)?.richContent()
                adapter.notifyItemChanged(position)
            } else if (view.id == pdb.app.common.R.id.ivShare) {
                val post = (adapter.getItem(position).requireTarget() as Post?) ?: return
                val activity = ActivityHolder.currentActivity() as? FragmentActivity
                if (activity != null) {
                    ShareToSheet.show(
                        activity.supportFragmentManager,
                        "",
                        ShareLinks.INSTANCE.sharePost(post.postId(), post.boardId())
                    )
                } else {
                    ShareLinks.INSTANCE.shareUrl(itemContext, ShareLinks.INSTANCE.sharePost(post.postId(), post.boardId()), null, null)
                }
            } else {
                (adapter.getItem(position).requireTarget() as CommunityPost?)?.also {
                    postCard.onClick(view, position, it)
                }
            }
        }

        override fun onItemLongClick(view: View, position: Int): Boolean {
            (adapter.getItem(position).requireTarget() as CommunityPost?)?.also {
                return postCard.onLongClick(view, position, it)
            }
            return super.onItemLongClick(view, position)
        }

        companion object {
            private fun getPromptsFrom(holder: PostViewHolder): Array<String> {
                return holder.adapter.emptyCommentPrompts
            }
        }
    }

    // Shown for moments whose target was removed or is missing. The text names what kind of
    // content was deleted.
    class RemovedViewHolder(
        val binding: ItemMomentRemovedBinding,
        private val adapter: MomentsAdapter
    ) : BaseHolder(binding.root, adapter) {
        init {
            attachClickListener(binding.tvResourceRemoved)
        }

        override fun bindData(data: Moment, position: Int) {
            // The removed-resource link shows only when showMore is true.
            binding.tvResourceRemoved.isVisible = adapter.showMore
            // Fills the deleted template with the lowercased noun for the moment's type.
            // Locale.ROOT keeps the lowercasing independent of the device locale, and unknown
            // types fall back to the generic resource noun. Example: a POST moment gets the
            // template filled with the lowercased common_post text.
            binding.tvContent.text = when (data.momentType) {
                ContentType.POST.text -> itemContext.getString(pdb.app.wording.R.string.this_x_has_been_deleted, itemContext.getString(pdb.app.wording.R.string.common_post).lowercase(Locale.ROOT))
                ContentType.ANALYSIS.text -> itemContext.getString(pdb.app.wording.R.string.this_x_has_been_deleted, itemContext.getString(pdb.app.wording.R.string.common_comment).lowercase(Locale.ROOT))
                ContentType.PROFILE.text -> itemContext.getString(pdb.app.wording.R.string.this_x_has_been_deleted, itemContext.getString(pdb.app.wording.R.string.common_Profile).lowercase(Locale.ROOT))
                ContentType.SUBCATEGORY.text -> itemContext.getString(pdb.app.wording.R.string.this_x_has_been_deleted, itemContext.getString(pdb.app.wording.R.string.common_Subcategory).lowercase(Locale.ROOT))
                else -> itemContext.getString(pdb.app.wording.R.string.this_x_has_been_deleted, itemContext.getString(pdb.app.wording.R.string.common_resource).lowercase(Locale.ROOT))
            }
        }
    }

    // Shown for moment types the app cannot render. Tapping tvUpdate opens the Play Store page,
    // and bindData is empty because the layout has no per-item data.
    class UnknownViewHolder(binding: ItemUnknownMomentBinding, adapter: MomentsAdapter)
        : BaseHolder(binding.root, adapter) {
        init {
            attachClickListener(binding.tvUpdate)
        }

        override fun onItemClick(view: View, position: Int) {
            if (view.id == R.id.tvUpdate) {
                PlayStoreLauncher.openPlayStorePage(itemContext)
            }
        }

        override fun bindData(data: Moment, position: Int) {
        }
    }

    // Finds the row of the voted post and updates it. The hinted position is used if it still
    // holds that post id. Otherwise, only when sourceId is non-empty, the indices range is
    // scanned, then up to 100 items on each side. Example: indices 20..29 with no match scans
    // 0..19, then 30..129 capped at itemCount - 1. With a stale position and no sourceId, nothing
    // changes.
    fun applyLikeVote(likeVoteOP: LikeVoteOP) {
        var targetPosition: Int? = null
        if (likeVoteOP.position >= 0 && postIdOf(getItemAt(likeVoteOP.position)) == likeVoteOP.id) {
            targetPosition = likeVoteOP.position
        } else if (!likeVoteOP.sourceId.isNullOrEmpty()) {
            val range = indices
            // The last match inside the range wins
            for (position in range) {
                if (postIdOf(getItemAt(position)) == likeVoteOP.id) {
                    targetPosition = position
                }
            }
            if (targetPosition == null && !range.isEmpty()) {
                // Look up to 100 items before and after the range
                for (position in (range.first - 100).coerceAtLeast(0) until range.first) {
                    if (postIdOf(getItemAt(position)) == likeVoteOP.id) {
                        targetPosition = position
                        break
                    }
                }
                // Both ends are capped at itemCount - 1. When the range already ends at the last
                // item, this loop checks only that item again.
                for (position in (range.last + 1).coerceAtMost(itemCount - 1)..(range.last + 100).coerceAtMost(itemCount - 1)) {
                    if (postIdOf(getItemAt(position)) == likeVoteOP.id) {
                        targetPosition = position
                        break
                    }
                }
            }
        }
        targetPosition?.also {
            // The post is changed in place and the op is passed as the payload, so
            // bindDataWithPayloads receives it with the rebind.
            val moment = getItemAt(it)
            (moment?.requireTarget() as Post?)?.updateVote(likeVoteOP.voteType)
            notifyItemChanged(it, likeVoteOP)
        }
    }

    // Updates only the first post whose id matches the event's target, changing its count in place
    // and rebinding that row. Moments without a Post target are skipped.
    fun updateCommentCount(event: CommentCountChangedEvent) {
        if (itemCount <= 0) return
        for (position in indices) {
            val moment = getItemAt(position) ?: continue
            val post = moment.requireTarget() as? Post
            if (post != null && post.id() == event.targetId()) {
                post.updateCommentCount(event.commentCount())
                notifyItemChanged(position)
                break
            }
        }
    }

    // Rewrites the title and content of the first post whose id equals event.id in place, then
    // rebinds that row. An empty list returns at once.
    fun applyTitleUpdate(event: UpdatePostBusEvent) {
        if (itemCount <= 0) return
        for (position in indices) {
            val moment = getItemAt(position)
            val post = moment?.requireTarget() as? Post
            if (post?.id() == event.id) {
                post.updateTitleContent(event)
                notifyItemChanged(position)
                break
            }
        }
    }
}
