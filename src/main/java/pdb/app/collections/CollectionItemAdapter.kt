/*
 * Shows saved collection entries as RecyclerView rows, where each entry wraps a target that may be
 * a profile card, a subcategory, a post or an analysis comment. getItemViewType turns the entry's
 * type string, removed flag and target into a numeric code, onCreateViewHolder turns that code
 * into a holder, and each holder pulls the target back out with requireTarget when it binds or
 * handles a tap. Profile, subcategory and comment rows hand drawing to shared binders, while post
 * rows build a PostState for a PostItemCP view and route its callbacks to navigation, sharing and
 * the comment sheet. Removed and unrecognised entries get placeholder rows, and outside
 * comment-count and saved-state events patch matching Post targets in place.
 */
package pdb.app.collections

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.collections.databinding.ItemCollectionItemRemovedBinding
import pdb.app.collections.databinding.ItemUnknownCollectionItemBinding
import pdb.app.common.R as CommonR
import pdb.app.common.UserContext
import pdb.app.profilebase.R as ProfileBaseR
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
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.collections.CollectionItem
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.Post
import pdb.app.repo.post.PostImage
import pdb.app.repo.post.PostReply
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.Subcategory
import pdb.app.wording.R as WordingR
import unnamed.ActivityStack
import unnamed.AiAuthor
import unnamed.CommentCountChangedEvent as CommentCountEvent
import unnamed.CommentItem
import unnamed.ContentType
import unnamed.FeedBindOptions
import unnamed.NormalCommentBinder
import unnamed.PlayStoreLauncher
import unnamed.PostFeedViewBinder
import unnamed.PostState
import unnamed.ResourceSaveStateEvent
import unnamed.ProfileCardBinder
import unnamed.RichTextOptions
import unnamed.ShareLinks
import unnamed.GestureLinkMovementMethod
import unnamed.ProfileListsBinder as SubcategoryCardBinder
import unnamed.ProfileListsItem as SubcategoryItem
import unnamed.TimeFormatter
import unnamed.dpToPxRounded
import unnamed.VoteHelper

/**
 * showMore is fixed when the adapter is built and is read again at every bind, so changing what it
 * controls needs a new adapter. It decides whether more-menu icons and the removed-row action
 * appear, and it feeds the hot-reply prompt rule in FeedCPViewHolder.
 */
class CollectionItemAdapter(val showMore: Boolean) : BaseAdapter<CollectionItem>() {
    /**
     * A single RichTextOptions shared by every row of this adapter, so any state it holds outlives
     * rebinds and recycling until clearStateHelper is called.
     */
    val stateHelper = RichTextOptions()

    /**
     * The codes are 0 for unknown, 100 for profile, 101 for subcategory, 102 for post, 103 for
     * analysis comment and 104 for removed, and they must match onCreateViewHolder. For example, a
     * POST entry whose isRemoved is true, or whose requireTarget yields null, skips the 102 return
     * and ends at 104.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item.isUnknownType) {
            return 0
        }
        val type = item.itemType
        if (type == ContentType.PROFILE.text) {
            val profileCard = item.requireTarget<ProfileCard?>()
            if (!item.isRemoved && profileCard != null) {
                return 100
            }
        } else if (type == ContentType.SUBCATEGORY.text) {
            val subcategory = item.requireTarget<SubcategoryItem?>()
            if (!item.isRemoved && subcategory != null) {
                return 101
            }
        } else if (type == ContentType.POST.text) {
            val post = item.requireTarget<Post?>()
            if (!item.isRemoved && post != null) {
                return 102
            }
        } else if (type == ContentType.ANALYSIS.text) {
            val comment = item.requireTarget<CommentItem?>()
            if (!item.isRemoved && comment != null) {
                return 103
            }
        } else {
            return 0
        }
        // Reached only by a known kind whose entry is removed or whose target is null, so such
        // entries show the deleted placeholder.
        return 104
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<CollectionItem> {
        // Any code not listed here, including 0, falls to UnknownViewHolder.
        return when (viewType) {
            100 -> ProfileHolder(ItemProfileBinding.inflate(inflater, parent, false), this)
            101 -> SubcategoryViewHolder(
                ItemProfileListsBinding.inflate(inflater, parent, false),
                this
            )

            102 -> FeedCPViewHolder(
                PostItemCP(context).apply {
                    // PostItemCP is built in code and not inflated against the parent, so it
                    // starts with no layout params. BaseHolder casts them to MarginLayoutParams,
                    // and RecyclerView.LayoutParams satisfies that cast. Here -1 is MATCH_PARENT
                    // width and -2 is WRAP_CONTENT height.
                    layoutParams = RecyclerView.LayoutParams(-1, -2)
                },
                this
            )

            103 -> CommentViewHolder(
                ItemCommentBinding.inflate(inflater, parent, false), this
            )

            104 -> RemovedViewHolder(
                ItemCollectionItemRemovedBinding.inflateAndBind(inflater, parent, false), this
            )

            else -> UnknownViewHolder(
                ItemUnknownCollectionItemBinding.inflateAndBind(
                    inflater,
                    parent,
                    false
                ), this
            )
        }
    }

    /**
     * Scans rows in order for the post whose id equals the event's target id, writes the new count
     * into that Post object and rebinds the row. An empty adapter returns at once.
     */
    fun onCommentCountChanged(event: CommentCountEvent) {
        if (itemCount <= 0) {
            return
        }
        for (position in 0 until itemCount) {
            // Positions where itemAt yields null are skipped, as are rows whose requireTarget
            // gives no Post.
            val item = itemAt(position) ?: continue
            val post = item.requireTarget<Post?>() ?: continue
            if (post.id() == event.targetId()) {
                post.updateCommentCount(event.commentCount())
                // The count is written into the Post object itself, so the row only shows it once
                // notifyItemChanged triggers a rebind.
                notifyItemChanged(position)
                // Only the first matching row is updated; a later row holding the same post id
                // keeps its old count.
                break
            }
        }
    }

    /** A post saved or unsaved elsewhere: its row's saved flag follows. */
    fun onKeepResourceStateEvent(event: ResourceSaveStateEvent) {
        // Linear scan, stopping at the first row whose post id equals the event's source id.
        for (position in 0 until itemCount) {
            val post = itemAt(position)?.requireTarget<Post?>() ?: continue
            if (post.id() == event.sourceID) {
                post.updateSavedByMe(event.isSaved)
                break
            }
        }
    }

    /**
     * Drops whatever the shared RichTextOptions holds. Rows bound afterwards start from its
     * cleared state.
     */
    fun clearStateHelper() {
        stateHelper.clear()
    }

    /**
     * Base for every row holder here, giving each row an 8dp bottom margin as soon as it is
     * created.
     */
    abstract class BaseHolder(view: View, adapter: CollectionItemAdapter) :
        BaseViewHolder<CollectionItem>(view, adapter) {
        init {
            // The holder's view must already carry MarginLayoutParams when it reaches here, or
            // this cast throws. Inflating with a parent supplies them, and the post row sets them
            // itself.
            val vlp = view.layoutParams as ViewGroup.MarginLayoutParams
            vlp.bottomMargin = 8.dpToPxRounded(itemContext)
            // Reassigning the params makes the view apply the new margin.
            view.layoutParams = vlp
        }
    }

    /**
     * Row for an analysis comment, which forwards binding, taps and long presses to
     * NormalCommentBinder using the entry's AnalysisDetailData target.
     */
    class CommentViewHolder(
        binding: ItemCommentBinding,
        private val collectionAdapter: CollectionItemAdapter
    ) : BaseHolder(binding.root, collectionAdapter) {
        private val binder = NormalCommentBinder(binding)

        init {
            binding.ivUserCover.updateLayoutParams {
                width = 20.dpToPxRounded(itemContext)
                // Reads the width just set above, so the avatar stays square at 20dp.
                height = width
            }

            // Lets link spans in the comment text respond to taps.
            binding.tvCommentContent.setMovementMethodCompat(GestureLinkMovementMethod.getInstance())

            // Each attached view sends its taps to onItemClick with that view, and the binder then
            // decides what the tap does from the view it receives.
            attachClickListener(binding.root)
            attachClickListener(binding.ivUserCover)
            attachClickListener(binding.tvUsername)
            attachClickListener(binding.tvCommentContent)
            attachClickListener(binding.rootLayout)

            attachLongClickListener(binding.tvCommentContent)
            attachLongClickListener(binding.rootLayout)

            attachClickListener(binding.ivComment)
            attachClickListener(binding.ivMore)
            attachClickListener(binding.bgProfile)

            // Set once at creation, since showMore cannot change for this adapter.
            binding.ivMore.isVisible = collectionAdapter.showMore
        }

        /**
         * A tap on a row whose target is not AnalysisDetailData does nothing.
         */
        override fun onItemClick(view: View, position: Int) {
            collectionAdapter.getItem(position).requireTarget<AnalysisDetailData?>()
                ?.let { binder.onClick(view, position, it) }
        }

        /**
         * When the target is missing, the long press falls back to the base handling and its
         * return value.
         */
        override fun onItemLongClick(view: View, position: Int): Boolean {
            collectionAdapter.getItem(position).requireTarget<AnalysisDetailData?>()
                ?.let {
                    return binder.onLongClick(view, position, it)
                }
            return super.onItemLongClick(view, position)
        }

        override fun bind(data: CollectionItem, position: Int) {
            data.requireTarget<AnalysisDetailData?>()?.let {
                binder.bind(
                    it,
                    collectionAdapter.imageLoader,
                    false,
                    false,
                    true,
                    // The binder's read-more cache (a ReadMoreMode) is left at its default: the
                    // adapter's stateHelper holds the feed rows' expanded texts.
                )
            }
        }
    }

    /**
     * Post row built on PostItemCP. Binding turns the Post into one PostState, and the init
     * callbacks turn taps into navigation, sharing or synthetic clicks.
     */
    class FeedCPViewHolder(
        private val itemCp: PostItemCP,
        private val collectionAdapter: CollectionItemAdapter
    ) : BaseHolder(itemCp, collectionAdapter) {
        init {
            // Each callback reads itemCp.item at tap time, so it always acts on the post most
            // recently bound to this recycled view.
            itemCp.onItemClick = { openPost(itemCp) }
            itemCp.onQuoteClick = { openBoard(itemCp) }
            itemCp.onHotPromptClick = { onHotPromptClicked(itemCp) }
            itemCp.onCoverClick = { openAuthor(itemCp) }
            itemCp.onShareClick = { sharePost(itemCp) }
            itemCp.onMoreClick = { showMoreMenu(itemCp) }
            itemCp.onVoteClick = { showVoteMenu(itemCp) }
            // An award tap runs the same handler as a plain item tap, which opens the post.
            itemCp.onAwardClick = { invokeItemClick(itemCp) }
            itemCp.onCommentClick = { openComments(itemCp) }
        }

        override fun bindDataWithPayloads(
            data: CollectionItem,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            // The base binding runs first. A row with no Post target then returns and keeps
            // whatever PostState it showed before.
            super.bindDataWithPayloads(data, position, payloads)
            val post = data.requireTarget<Post?>() ?: return
            val hotReply: PostReply? = post.hotReplies()?.firstOrNull()
            val adback: AwardSummary? = post.awardSummary()
            // The Post is stored before the state, so callbacks fired by the new state already see
            // the new item.
            itemCp.item = post
            // True only when the post has no comments, showMore is off and the post is not the
            // current user's. For example, another user's post with 0 comments shows the current
            // user's avatar and no label in the hot-reply slot, while with 3 comments it shows the
            // first hot reply's author cover labelled HOT.
            val hiddenVotePrompt = post.commentCount() <= 0 && !collectionAdapter.showMore &&
                    !UserContext.isMe(post.authorUserId())
            itemCp.state.value = PostState(
                id = post.id(),
                title = post.title().takeIf { !it.isNullOrEmpty() },
                content = post.richContent(),
                coverImageModel = post.authorCoverUrl() ?: BaseR.drawable.ic_default_avatar_none,
                authorName = post.authorUsername(),
                isPremium = post.author()?.isProUser() == true,
                isCaptain = post.author()?.isMod() == true,
                showMore = collectionAdapter.showMore,
                subtitle = if (post.isPin()) {
                    itemContext.getString(WordingR.string.common_pinned)
                } else {
                    post.timePrompt()?.takeIf { post.author()?.showOnline() == true }
                        ?: if (post.commentCount() > 0) {
                            itemContext.getString(
                                WordingR.string.post_timestamp_format,
                                TimeFormatter.formatTime(itemContext, post.timestamp())
                            )
                        } else {
                            TimeFormatter.formatTime(itemContext, post.timestamp())
                        }
                },
                isMostAwarded = !post.isPin() && post.isAwardPin &&
                        (adback == null || adback.points != 0),
                images = post.postImages().takeIf { !it.isNullOrEmpty() },
                audio = post.audios()?.firstOrNull(),
                awards = adback?.awards.takeIf { !it.isNullOrEmpty() },
                boardCover = post.boardCoverUrl(),
                boardName = post.boardName(),
                hotReplyCover = if (hiddenVotePrompt) UserContext.userAvatar() else hotReply?.author()?.coverUrl(),
                hotReplyContent = hotReply?.content(),
                hotReplyLabel = if (hiddenVotePrompt) null else "HOT",
                hotReplyImage = (hotReply?.postImages()?.firstOrNull() as? PostImage)?.safeThumbUrl,
                vote = post.voteUpCount(),
                voteStatus = post.isVoteUp(),
                comment = post.commentCount(),
                beenCommentedByMe = post.beenCommentedByMe(),
                award = adback?.points ?: 0,
                proImgModel = runCatching {
                    UserContext.configRepo().userConfigs().value.urlConfig?.premiumBadgeActive
                }.getOrNull() ?: BaseR.drawable.ic_flag_wings_with_bg,
                voteTextColor = VoteHelper.voteColor(post, itemContext),
                voteDownCount = post.downVoteCount
            )
        }

        /**
         * The post is forwarded to PostFeedBridge before routing, so it is handed over ahead of
         * opening the post page.
         */
        private fun openPost(itemCp: PostItemCP) {
            val item = itemCp.item ?: return
            PostFeedBridge.forwardFeed(item)
            Router.toPost(item.postId(), item.boardId())
        }

        private fun openBoard(itemCp: PostItemCP) {
            val item = itemCp.item ?: return
            Router.toBoard(item.boardId())
        }

        private fun onHotPromptClicked(itemCp: PostItemCP) {
            val item = itemCp.item
            if (item == null) return
            // With no hot replies, it tries the blocking comment sheet on the top activity. That
            // activity must be a FragmentActivity, since the sheet needs its fragment manager.
            if (item.hotReplies().isNullOrEmpty()) {
                val activity = ActivityStack.topActivity() as? FragmentActivity
                if (activity != null) {
                    val result =
                        BlockingCommentInputSheet.newInstance(
                            SendInfo(item.boardId(), item.postId()),
                            requestFocus = true,
                            enableAudioInput = item.board()?.canPostAudio == true,
                            contentType = ContentType.POST
                        )
                            .showWithHint(
                                itemCp.context.getString(WordingR.string.add_a_comment),
                                activity.supportFragmentManager,
                                null
                            )
                    // A null result from showWithHint leads to the post page opened with the extra
                    // arguments, which is also the route taken when no FragmentActivity is on top.
                    if (result == null) {
                        Router.toPost(item.postId(), item.boardId(), item.postId(), true)
                    }
                } else {
                    Router.toPost(item.postId(), item.boardId(), item.postId(), true)
                }
            } else {
                // With hot replies present, it opens the post with the post id as the third
                // argument and without the trailing flag.
                Router.toPost(item.postId(), item.boardId(), item.postId())
            }
        }

        private fun openComments(itemCp: PostItemCP) {
            val item = itemCp.item
            if (item == null) return
            PostFeedBridge.forwardFeed(item)
            Router.toPost(item.postId(), item.boardId(), item.postId())
        }

        /**
         * An AiAuthor opens the AI friend page. Otherwise the user's profile opens in board-detail
         * scenes or when the quote board is shown, and the post's board opens in every other case.
         */
        private fun openAuthor(itemCp: PostItemCP) {
            val item = itemCp.item
            if (item == null) return
            val post = item
            val author = post.author()
            if (author is AiAuthor) {
                Router.toAIFriend(author.id)
            } else {
                if (post.isBoardDetailScene() || post.showQuoteBoard() || post.author() is AiAuthor) {
                    Router.toUser(post.authorUserId())
                } else {
                    Router.toBoard(post.boardId())
                }
            }
        }

        private fun invokeItemClick(itemCp: PostItemCP) {
            val click = itemCp.onItemClick
            if (click != null) {
                click.invoke()
            }
        }

        /**
         * With a FragmentActivity on top, the share link goes into ShareToSheet. Without one, the
         * same link is handed to shareUrl with the view's context.
         */
        private fun sharePost(itemCp: PostItemCP) {
            val post = itemCp.item ?: return
            val activity: FragmentActivity? = ActivityStack.topActivity() as? FragmentActivity
            if (activity != null) {
                ShareToSheet.show(
                    activity.supportFragmentManager,
                    "",
                    ShareLinks.INSTANCE.sharePost(
                        post.postId(),
                        post.boardId()
                    ),
                )
            } else {
                ShareLinks.INSTANCE.shareUrl(
                    itemCp.context,
                    ShareLinks.INSTANCE.sharePost(post.postId(), post.boardId()),
                    null, null,
                )
            }
        }

        /**
         * Passes performClick a throwaway View carrying the id ivFeedMore, with this row's view in
         * its tag, so click handling that branches on view id can treat it like a tap on the feed
         * more button.
         */
        private fun showMoreMenu(itemCp: PostItemCP) {
            performClick(
                View(itemCp.context).apply {
                    id = ProfileBaseR.id.ivFeedMore
                    tag = itemCp
                }
            )
        }

        /**
         * Same synthetic-click approach, with the vote-count id and no tag.
         */
        private fun showVoteMenu(itemCp: PostItemCP) {
            performClick(
                View(itemCp.context).apply {
                    id = ProfileBaseR.id.tvVoteCount
                }
            )
        }
    }

    class PostViewHolder(view: View, adapter: CollectionItemAdapter) : BaseHolder(view, adapter) {
        private lateinit var binding: ItemHomeFeedBinding
        private lateinit var collectionAdapter: CollectionItemAdapter
        private lateinit var feedHelper: PostFeedViewBinder

        override fun bind(data: CollectionItem, position: Int) {
            data.requireTarget<Post?>()?.let {
                feedHelper.bindPost(
                    it,
                    collectionAdapter.imageLoader,
                    FeedBindOptions(
                        hidePin = true,
                        hideDeleteLabel = true,
                        hideAvatarCover = false,
                        hideRemoveThisPost = false,
                        status = collectionAdapter.isSelected(position),
                        isParentPost = false,
                        stateHelper = collectionAdapter.stateHelper,
                        isQuotePostRelated = false,
                        hideMoreMenuButton = !collectionAdapter.showMore
                    ).toConfig(),
                    { emptyArray<String>() },
                )
            }
        }

        override fun onItemClick(view: View, position: Int) {
            if (view.id == ProfileBaseR.id.tvReadMore) {
                // for read more
                binding.tvFeedContent.expand()
                binding.tvFeedContent.text =
                    collectionAdapter.getItem(position).requireTarget<Post?>()?.richContent()
                collectionAdapter.notifyItemChanged(position)
            } else if (view.id == CommonR.id.ivShare) {
                val post =
                    collectionAdapter.getItem(position).requireTarget<Post?>() ?: return
                val activity: FragmentActivity? = ActivityStack.topActivity() as? FragmentActivity
                if (activity != null) {
                    ShareToSheet.show(
                        activity.supportFragmentManager,
                        "",
                        ShareLinks.INSTANCE.sharePost(
                            post.postId(),
                            post.boardId()
                        ),
                    )
                } else {
                    ShareLinks.INSTANCE.shareUrl(
                        itemContext,
                        ShareLinks.INSTANCE.sharePost(post.postId(), post.boardId()),
                        null, null,
                    )
                }
            } else {
                val post =
                    collectionAdapter.getItem(position).requireTarget<CommunityPost?>()
                        ?: return
                feedHelper.onClick(view, position, post)
            }
        }

        override fun onItemLongClick(view: View, position: Int): Boolean {
            val post = collectionAdapter.getItem(position).requireTarget<CommunityPost?>()
            if (post != null) {
                return feedHelper.onLongClick(view, position, post)
            }
            return super.onItemLongClick(view, position)
        }
    }

    /**
     * Row for a profile entry. Taps on the card open the profile, and drawing is done by
     * ProfileCardBinder with showMore passed through.
     */
    class ProfileHolder(
        binding: ItemProfileBinding,
        private val collectionAdapter: CollectionItemAdapter
    ) : BaseHolder(binding.root, collectionAdapter) {

        init {
            attachClickListener(binding.root)
            attachClickListener(binding.ivProfileMore)
        }

        private val binder = ProfileCardBinder(binding)

        override fun onItemClick(view: View, position: Int) {
            // A tap on the more icon is left unhandled here, while any other tap opens the
            // profile.
            if (view.id != ProfileBaseR.id.ivProfileMore) {
                val profileCard =
                    collectionAdapter.getItem(position).requireTarget<ProfileCard?>()
                if (profileCard != null) {
                    // A card without an id makes the tap do nothing.
                    Router.toProfile(profileCard.id() ?: return)
                }
            }
        }

        override fun bind(data: CollectionItem, position: Int) {
            data.requireTarget<Profile?>()?.let {
                binder.bind(
                    it,
                    collectionAdapter.imageLoader,
                    false,
                    false,
                    false,
                    collectionAdapter.showMore
                )
            }
        }
    }

    /**
     * Placeholder for an entry of a known kind that was removed or has no target. The message
     * names the kind of thing deleted.
     */
    class RemovedViewHolder(
        private val binding: ItemCollectionItemRemovedBinding,
        private val collectionAdapter: CollectionItemAdapter
    ) : BaseHolder(binding.root, collectionAdapter) {
        init {
            attachClickListener(binding.tvResourceRemoved)
        }

        override fun bind(data: CollectionItem, position: Int) {
            // The removed-row action is shown only when showMore is on.
            binding.tvResourceRemoved.isVisible = collectionAdapter.showMore
            // The noun is picked by itemType and lowercased into this_x_has_been_deleted. For
            // example, ANALYSIS fills in the common_comment word, and any other type uses
            // common_resource.
            binding.tvContent.text =
                when (data.itemType) {
                    ContentType.POST.text -> itemContext.getString(
                        WordingR.string.this_x_has_been_deleted,
                        itemContext.getString(WordingR.string.common_post).lowercase()
                    )

                    ContentType.ANALYSIS.text -> itemContext.getString(
                        WordingR.string.this_x_has_been_deleted,
                        itemContext.getString(WordingR.string.common_comment).lowercase()
                    )

                    ContentType.PROFILE.text -> itemContext.getString(
                        WordingR.string.this_x_has_been_deleted,
                        itemContext.getString(WordingR.string.common_Profile).lowercase()
                    )

                    ContentType.SUBCATEGORY.text -> itemContext.getString(
                        WordingR.string.this_x_has_been_deleted,
                        itemContext.getString(WordingR.string.common_Subcategory).lowercase()
                    )

                    else -> itemContext.getString(
                        WordingR.string.this_x_has_been_deleted,
                        itemContext.getString(WordingR.string.common_resource).lowercase()
                    )
                }
        }
    }

    /**
     * Row for a subcategory entry. Drawing goes to the subcategory card binder, and a tap anywhere
     * except the more icon opens the subcategory.
     */
    class SubcategoryViewHolder(
        binding: ItemProfileListsBinding,
        private val collectionAdapter: CollectionItemAdapter
    ) : BaseHolder(binding.root, collectionAdapter) {
        private val binder = SubcategoryCardBinder(binding)
        private val moreIcon = binding.subcategoryMoreIcon

        init {
            attachClickListener(binding.root)
            attachClickListener(binding.subcategoryMoreIcon)
        }

        override fun onItemClick(view: View, position: Int) {
            // Compared by view id, so any view sharing the more icon's id is ignored as well.
            if (view.id != moreIcon.id) {
                val subcategory =
                    collectionAdapter.getItem(position).requireTarget<SubcategoryItem?>()
                if (subcategory != null) {
                    // A subcategory without an id makes the tap do nothing.
                    Router.toSubcategory(subcategory.id() ?: return)
                }
            }
        }

        override fun bind(data: CollectionItem, position: Int) {
            data.requireTarget<Subcategory?>()?.let {
                // The description shows only when it is not empty (the binder hides an empty one).
                binder.bind(it, collectionAdapter.imageLoader, showHot = false)
                // Only updated when the target is present. A row bound without one keeps the icon
                // visibility from its previous bind.
                moreIcon.isVisible = collectionAdapter.showMore
            }
        }
    }

    /**
     * Row for entries whose kind this adapter does not recognise. It shows a fixed layout and
     * needs no data.
     */
    class UnknownViewHolder(
        binding: ItemUnknownCollectionItemBinding,
        adapter: CollectionItemAdapter
    ) : BaseHolder(binding.root, adapter) {
        init {
            attachClickListener(binding.tvUpdate)
        }

        override fun bind(data: CollectionItem, position: Int) {

        }

        override fun onItemClick(view: View, position: Int) {
            // Only tvUpdate is wired, and a tap on it opens the app's Play Store page from the
            // row's context.
            if (view.id == R.id.tvUpdate) {
                PlayStoreLauncher.openPlayStorePage(itemContext)
            }
        }
    }

    companion object
}
