package pdb.app.user.profile.personality

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemCommentBinding
import unnamed.CommentItem
import unnamed.NormalCommentBinder

/**
 * The analyses of the profile's personality tab, one comment row each, bound by
 * [NormalCommentBinder]: a tap on the row or its text opens the analysis (Router.toAnalysis), on
 * its comment count the analysis at its replies, on the author the user. Rows that are no analysis
 * (ad slots) stay empty.
 */
class PersonalityFeedsAdapter : BaseAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        FeedHolder(ItemCommentBinding.inflate(layoutInflater(), parent, false), this)

    class FeedHolder(
        private val binding: ItemCommentBinding,
        private val adapter: PersonalityFeedsAdapter,
    ) : BaseViewHolder<Any>(binding.root, adapter) {
        private val binder = NormalCommentBinder(binding)

        init {
            arrayOf(binding.root, binding.tvCommentContent, binding.tvCommentCount, binding.ivComment, binding.ivUserCover, binding.tvUsername)
                .forEach { attachClickListener(it) }
            attachLongClickListener(binding.tvCommentContent)
            binding.ivMore.isVisible = false
        }

        override fun onItemClick(view: View, position: Int) {
            (adapter.getItem(position) as? CommentItem)?.let { binder.onClick(view, position, it) }
        }

        override fun onItemLongClick(view: View, position: Int): Boolean =
            (adapter.getItem(position) as? CommentItem)?.let { binder.onLongClick(view, position, it) } ?: false

        override fun bindData(item: Any, position: Int) {
            val comment = item as? CommentItem
            binding.root.isVisible = comment != null
            comment ?: return
            binder.bind(comment, adapter.imageLoader(), showComment = true, useReadMore = false)
        }
    }
}
