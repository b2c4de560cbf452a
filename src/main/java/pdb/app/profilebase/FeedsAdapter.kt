/*
 * Adapter for a list of AdapterItem rows that mixes posts and ad slots. Constructor flags
 * configure it, and its view holders read those flags back while binding. onCreateViewHolder
 * chooses between a native banner ad holder, a PostItemCP-based holder that shares the adapter's
 * image cell pool, and an inflated ItemHomeFeedBinding holder. The cell buffer records per-post
 * expansion state and is cleared when the RecyclerView's lifecycle owner is destroyed. The on*
 * event methods find the affected Feed, mostly by scanning only the visible position range, change
 * it, and call notifyItemChanged so the row rebinds.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import androidx.core.util.Pools
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import pdb.app.ads.NativeBannerADHolder
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemHomeFeedBinding
import pdb.app.profilebase.post.PostItemCP
import pdb.app.profilebase.widgets.ImageCell
import pdb.app.repo.community.Feed
import pdb.app.wording.R as WordingR

import unnamed.AdDescType
import unnamed.EventHandler as AdDetachQueue
import unnamed.AdCell as AdSlot
import unnamed.AdapterItem
import unnamed.AwardablePost
import unnamed.CommentCountChangedEvent
import unnamed.CreateCommentEvent as CommentEvent
import unnamed.DisplayUtils
import unnamed.LikeVoteOP
import unnamed.RelationEvent as RelationChangedEvent
import unnamed.ResourceSaveStateEvent
import unnamed.RichTextOptions
import unnamed.UpdatePostBusEvent as TitleChangedEvent
import unnamed.doOnDestroySafely

@StabilityInferred(parameters = 0)
class FeedsAdapter(
    val showTimestamp: Boolean = false,
    val coverRadiusDp: Int = 4,
    val enableReadMode: Boolean = true,
    val needMoreIcon: Boolean = true,
    val enableDownVote: Boolean = false,
    val showQuoteBoard: Boolean? = null,
    val showMBTIOnDesc: Boolean? = null,
    val showFollowChat: Boolean = false,
    val enableChat: Boolean = true,
    val enablePronoun: Boolean = true,
    val adDetachQueue: AdDetachQueue? = null,
    val dividerColorRes: Int? = R.color.window_bg,
    val verticalMore: Boolean = false,
    val bindReplySource: Boolean = false,
    val showCommentPrompt: Boolean = true,
    val showAwardJump: Boolean = true,
    val adDescType: AdDescType = AdDescType.MBTI,
    val bgColor: Color? = null,
) : BaseAdapter<AdapterItem>() {

    /**
     * Set once the adapter is attached to a RecyclerView that has a view-tree lifecycle owner, and
     * null otherwise.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Shared with every holder through PostBindConfig and emptied by clearCellBuffer;
     * FeedViewHolder marks a post as expanded here by its id.
     */
    val cellBuffer = RichTextOptions()

    /**
     * Image cells shared by the feed items.
     */
    val imageCellPool = Pools.SimplePool<ImageCell>(4)
    /**
     * Resolved from the adapter's context on first access and then cached: eight prompts in a
     * fixed order.
     */
    val commentPrompts: Array<String> by lazy {
        arrayOf(
            context.getString(WordingR.string.feed_empty_comment_prompt_1),
            context.getString(WordingR.string.feed_empty_comment_prompt_2),
            context.getString(WordingR.string.feed_empty_comment_prompt_3),
            context.getString(WordingR.string.feed_empty_comment_prompt_4),
            context.getString(WordingR.string.feed_empty_comment_prompt_5),
            context.getString(WordingR.string.feed_empty_comment_prompt_6),
            context.getString(WordingR.string.feed_empty_comment_prompt_7),
            context.getString(WordingR.string.feed_empty_comment_prompt_8),
        )
    }
    /**
     * The reserved view types are Integer.MAX_VALUE - 1 for ads, MAX_VALUE - 2 here, and MAX_VALUE
     * - 3 for the PostItemCP rows.
     */
    private val spareViewType = Integer.MAX_VALUE - 2
    private val cpViewType = spareViewType - 1

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        // The ad holder's fourth argument is 8 dp in pixels only when the divider colour is the
        // default window_bg; any other colour, null included, gives 0.
        if (viewType == Integer.MAX_VALUE - 1) {
            return NativeBannerADHolder(
                FrameLayout(context),
                this,
                -2,
                when (dividerColorRes) {
                    R.color.window_bg -> DisplayUtils.dpToPxRounded(
                        8,
                        context
                    )
                    else -> 0
                },
                adDetachQueue = adDetachQueue,
                adDescType = adDescType,
            ) as BaseViewHolder<AdapterItem>
        } else if (viewType == cpViewType) {
            // The PostItemCP view reuses the adapter's image cell pool, the same pool
            // FeedViewHolder gives to its image layout.
            val cpItem = PostItemCP(context)
            cpItem.imageCellPool = imageCellPool
            return FeedCPViewHolder(cpItem, this)
        }
        // Any other view type gets the inflated feed layout.
        val binding = ItemHomeFeedBinding.inflate(layoutInflater(), parent, false)
        return FeedViewHolder(binding, this)
    }

    override fun getItemViewType(position: Int): Int {
        // Only two types come out: AdSlot items map to the ad type, and every other item, posts
        // included, maps to cpViewType.
        return if (this.getItem(position) is AdSlot) {
            Integer.MAX_VALUE - 1
        } else {
            cpViewType
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Without a lifecycle owner the method returns early, so no destroy hook is registered and
        // the cell buffer is cleared only by explicit calls.
        lifecycle = recyclerView.findViewTreeLifecycleOwner()?.lifecycle ?: return
        lifecycle!!.doOnDestroySafely {
            clearCellBuffer()
        }
    }

    /** A row has the divider above it unless it is the first. */
    fun showDivider(position: Int): Boolean = position > 0

    fun clearCellBuffer() {
        cellBuffer.clear()
    }

    /**
     * Returns null when the item at that position is not an AwardablePost.
     */
    private fun getAdAt(position: Int) = itemAt(position) as? AwardablePost

    fun onCommentEvent(event: CommentEvent) {
        // The sender's own position is tried first, and only that row is refreshed if it is still
        // a Feed whose id equals the resource id.
        if (event.position >= 0) {
            val item = itemAt(event.position)
            val post = item as? Feed
            if (post?.id() == event.sendInfo.resourceId) {
                notifyItemChanged(event.position)
                return
            }
        }
        // Otherwise, and only for a comment that is not a reply, the visible rows are scanned, and
        // the first Feed whose postId matches is refreshed.
        if (event.sendInfo.replyId.isNullOrEmpty()) {
            getVisiblePositionRange().forEach { pos ->
                val item = (itemAt(pos) as? AdapterItem) ?: return@forEach
                if (item is Feed && item.postId() == event.sendInfo.resourceId) {
                    notifyItemChanged(pos)
                    return
                }
            }
        }
    }

    fun onCommentCountChanged(event: CommentCountChangedEvent) {
        if (itemCount <= 0) return
        // Only visible rows are searched. The first Feed whose id matches the target takes the new
        // count and is redrawn, and the scan stops there.
        getVisiblePositionRange().forEach { position ->
            val item = itemAt(position)
            if (item !is Feed) return@forEach
            if (item.id() == event.targetId()) {
                item.updateCommentCount(event.commentCount())
                notifyItemChanged(position)
                return
            }
        }
    }

    fun onTitleChanged(event: TitleChangedEvent) {
        if (itemCount <= 0) return
        // The same visible-range search as onCommentCountChanged, except that the matching Feed
        // updates its own title content from the event.
        getVisiblePositionRange().forEach { position ->
            val item = (itemAt(position) as? AdapterItem) ?: return@forEach
            if (item is Feed && item.id() == event.id) {
                item.updateTitleContent(event)
                notifyItemChanged(position)
                return
            }
        }
    }

    /// Like State Changed

    fun onLikeVoteChanged(likeVoteOP: LikeVoteOP) {
        // The position is chosen in three steps. First comes the op's own position, if the Feed
        // there still has the id. Next, a null or empty sourceId gives nothing and an early
        // return. Otherwise the visible range is searched, keeping the last match, then up to 100
        // rows on each side of it.
        val position = when {
            likeVoteOP.position >= 0 && itemAt(likeVoteOP.position).let {
                if (it is Feed) it else null
            }?.id() == likeVoteOP.id -> likeVoteOP.position

            likeVoteOP.sourceId.isNullOrEmpty() -> null

            else -> {
                val list = getVisiblePositionRange()
                var index: Int? = null
                for (pos in list) {
                    val item = itemAt(pos)
                    if (item is Feed && item.id() == likeVoteOP.id) {
                        index = pos
                    }
                }

                if (index == null && !list.isEmpty()) {
                    // Example: with rows 150..160 visible and 200 items, rows 50..149 are searched
                    // above and then 161..199 below; near the start of the list, a is clamped to
                    // 0.
                    val a = (list.first - 100).coerceAtLeast(0)
                    val b = list.first
                    val c = (list.last + 1).coerceAtMost(itemCount - 1)
                    val d = (list.last + 100).coerceAtMost(itemCount)
                    var position: Int? = null
                    for (i in a until b) {
                        val item = getItem(i)
                        if ((item as? Feed)?.id() == likeVoteOP.id) {
                            position = i
                            break
                        }
                    }
                    // A match below the visible range replaces one found above it. The upper bound
                    // is exclusive.
                    for (i in c until d) {
                        val item = getItem(i)
                        if ((item as? Feed)?.id() == likeVoteOP.id) {
                            position = i
                            break
                        }
                    }
                    position
                } else {
                    index
                }
            }
        } ?: return

        (itemAt(position) as? Feed)?.updateVote(likeVoteOP.voteType)
        // The op goes along as a payload, but FeedViewHolder rebinds the whole post whatever the
        // payload is.
        notifyItemChanged(position, likeVoteOP)
    }

    /// Relation state changed

    fun onRelationChanged(event: RelationChangedEvent) {
        if (itemCount <= 0) return
        // Unlike the other scans, this one does not stop at the first match: every visible post by
        // that user is updated and redrawn.
        getVisiblePositionRange().forEach { position ->
            val item = itemAt(position) as? AdapterItem ?: return@forEach
            if (item !is Feed) return@forEach
            if (item.authorUserId() == event.userId) {
                item.author()?.updateRelationState(event.relationState, null)
                notifyItemChanged(position)
            }
        }
    }

    fun onSavedChanged(event: ResourceSaveStateEvent) {
        if (itemCount <= 0) return
        // The first visible Feed with the event's source id is chosen. Its saved flag is updated
        // only if that item is also an AwardablePost, and no change notification is sent.
        val pos = getVisiblePositionRange()
            .find { (itemAt(it) as? Feed)?.id() == event.sourceID }
        if (pos != null) {
            getAdAt(pos)?.apply {
                updateSavedByMe(event.isSaved)
            }
        }
    }
}
