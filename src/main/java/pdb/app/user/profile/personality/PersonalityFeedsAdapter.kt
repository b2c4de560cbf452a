package pdb.app.user.profile.personality

import android.view.ViewGroup
import androidx.core.view.isVisible
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.user.databinding.ItemPersonalityFeedBinding
import unnamed.CommentItem
import unnamed.TimeFormatter
import unnamed.formatCount

/**
 * The analyses of the profile's personality tab, one item_personality_feed row each: author, the
 * typing labels, the text, the vote and comment counts and the time. Rows that are no analysis
 * (ad slots) stay empty.
 */
class PersonalityFeedsAdapter : BaseAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        FeedHolder(ItemPersonalityFeedBinding.inflate(layoutInflater(), parent, false), this)

    class FeedHolder(
        private val binding: ItemPersonalityFeedBinding,
        adapter: PersonalityFeedsAdapter,
    ) : BaseViewHolder<Any>(binding.root, adapter) {

        override fun bindData(item: Any, position: Int) {
            val comment = item as? CommentItem
            binding.root.isVisible = comment != null
            comment ?: return
            binding.tvTitle.text = comment.authorUsername()
            binding.tvSubtitle.text = comment.authorExtra(itemContext())
            binding.tvFeedContent.text = comment.richContent()
            binding.mbtiLabels.updateLabels(comment.voteLabels().orEmpty())
            binding.tvVoteCount.text = formatCount(comment.voteUpCount(), emptyIfZero = true)
            binding.tvCommentCount.text = formatCount(comment.commentCount(), emptyIfZero = true)
            binding.tvTimestamp.text = TimeFormatter.formatTime(itemContext(), comment.timestamp())
        }
    }
}
