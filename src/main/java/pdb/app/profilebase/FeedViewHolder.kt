/*
 * Binds one Feed row of the home feed layout. The constructor configures the views once from
 * FeedsAdapter flags and registers the click and long-click targets. Only then does it create a
 * PostFeedViewBinder over the finished binding. On each bind, a PostBindConfig is built from the
 * adapter's settings, the row position and the current user, and the presenter draws the post.
 * Clicks come back through onItemClick, which expands read-more locally and passes everything else
 * to the presenter with the Feed at that position.
 */
package pdb.app.profilebase

import android.text.TextUtils
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible

import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.UserContext
import pdb.app.profilebase.databinding.ItemHomeFeedBinding
import pdb.app.repo.community.Feed

import unnamed.AdapterItem
import unnamed.PostBindConfig
import unnamed.PostFeedViewBinder
import unnamed.roundCornersDp

@StabilityInferred(parameters = 0)
class FeedViewHolder(
    val binding: ItemHomeFeedBinding,
    val adapter: FeedsAdapter,
) : BaseViewHolder<AdapterItem>(binding.root, adapter) {

    /**
     * Created at the end of init, after every view it will drive has been styled and wired.
     */
    private val presenter: PostFeedViewBinder

    init {
        // In read mode the content text is linked to its read-more view before any text is bound.
        if (adapter.enableReadMode) {
            binding.tvFeedContent.setReadMoreView(binding.tvReadMore)
            binding.tvFeedContent.prepareText()
        }
        // A null dividerColorRes leaves the divider background from the layout unchanged.
        adapter.dividerColorRes?.let { binding.topDivider.setBackgroundResource(it) }

        if (adapter.verticalMore) {
            binding.ivFeedMore.rotation = 90f
        }
        binding.ivBoardCover.setAvatarSize(12)
        binding.ivBoardCover.cover.roundCornersDp(adapter.coverRadiusDp)
        binding.commentPrompt.roundCornersDp(6)

        binding.tvUsername.textView.also { textView ->
            textView.maxLines = 1
            // With one line and START truncation, a long username loses its beginning and keeps
            // its end visible.
            textView.ellipsize = TextUtils.TruncateAt.START
        }

        binding.ivShare.attachClickListener()
        binding.ivFeedMore.attachClickListener()
        binding.tvReadMore.attachClickListener()
        binding.quoteBoard.attachClickListener()
        binding.ivComment.attachClickListener()

        binding.tvFeedContent.attachClickListener()
        binding.tvFeedTitle.attachClickListener()
        binding.tvCommentCount.attachClickListener()

        binding.tvFeedContent.attachLongClickListener()
        binding.layout.attachLongClickListener()
        binding.tvFeedTitle.attachLongClickListener()
        // The votes view takes the holder's clickListener directly instead of going through
        // attachClickListener.
        binding.votesView.setupOnClickListener(clickListener)
        binding.root.attachClickListener()
        binding.ivBoardCover.attachClickListener()
        binding.tvUsername.attachClickListener()
        binding.ivFollowChatState.attachClickListener()
        binding.commentPrompt.attachClickListener()
        binding.ivFeedMore.isVisible = adapter.needMoreIcon
        binding.layoutPostImages.imageCellPool = adapter.imageCellPool

        presenter = PostFeedViewBinder(binding, this)
    }

    override fun bindDataWithPayloads(data: AdapterItem, position: Int, payloads: MutableList<Any>?) {
        // Payloads are ignored, so a partial update such as FeedsAdapter's LikeVoteOP payload
        // rebinds the whole post, and data must be a Feed or the cast throws. showSourceBoard uses
        // the adapter's override when it is set and the post's own value otherwise.
        // showReplyContent is false only at position 0. The same-prompt flag also needs the post's
        // author to differ from the current user. The prompts are passed as a lambda, so the
        // adapter's lazy array is read only if the presenter asks for it.
        presenter.bindPost(
            post = data as Feed,
            imageLoader = adapter.imageLoader(),
            config = PostBindConfig(
                showSourceBoard = adapter.showQuoteBoard ?: data.showQuoteBoard(),
                enableReadMode = adapter.enableReadMode,
                showTimestamp = adapter.showTimestamp,
                showReplyContent = position > 0,
                withDivider = adapter.showDivider(position),
                cellBuffer = adapter.cellBuffer,
                enableDownVote = adapter.enableDownVote,
                showMbtiOnDesc = adapter.showMBTIOnDesc,
                showFollowChat = adapter.showFollowChat,
                showChat = adapter.enableChat,
                enablePronoun = adapter.enablePronoun,
                showSamePrompt = adapter.showCommentPrompt && !UserContext.isCurrentUser(data.authorUserId()),
                bindReplySource = adapter.bindReplySource,
                showAwardJump = adapter.showAwardJump,
            ),
            commentPrompts = { adapter.commentPrompts }
        )
    }

    override fun onItemClick(view: View, position: Int) {
        // Read-more is handled here: expand the text, swap in the full rich content, then keep the
        // row expanded in the cell buffer, without the presenter seeing the click.
        if (view.id == R.id.tvReadMore) {
            binding.tvFeedContent.expand()
            binding.tvFeedContent.text = (adapter.getItem(position) as Feed).richContent()
            adapter.cellBuffer.expand((adapter.getItem(position) as Feed).id())
            return
        }
        // Every other view hands the Feed at this position to the presenter, which decides what
        // the click does.
        presenter.onClick(view, position, adapter.getItem(position) as Feed)
    }

    override fun onItemLongClick(view: View, position: Int): Boolean {
        // The presenter's result tells the framework whether the long click was consumed.
        return presenter.onLongClick(view, position, adapter.getItem(position) as Feed)
    }
}
