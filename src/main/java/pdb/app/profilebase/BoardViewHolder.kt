/*
 * Binds a BoardState to the standard board row, whose slot shows either an unread badge or a
 * join-state control. The owning BoardsAdapter supplies the cover size, the join-state switch and
 * the image loader, and a JOIN_STATE_UPDATE payload limits a bind to the join control.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemBoardBinding
import pdb.app.wording.R
import unnamed.BoardState
import unnamed.CoinCountFormatter
import unnamed.roundCornersDp
import unnamed.setTextOrHide

class BoardViewHolder(val binding: ItemBoardBinding, val adapter: BoardsAdapter) :
    BaseViewHolder<BoardState>(binding.root, adapter) {
    init {
        attachClickListener(binding.root)
        attachClickListener(binding.joinStateView)
        binding.ivCover.roundCornersDp(4)
        // A null coverSize keeps the layout's own cover size; otherwise the cover becomes square,
        // e.g. 96 gives 96 by 96 pixels.
        adapter.coverSize?.let { size ->
            binding.ivCover.apply {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    width = size
                    height = size
                }
            }
        }
    }

    override fun bindData(data: BoardState, position: Int, list: List<Any>?) {
        if (data.showUnreadCount()) {
            binding.joinStateView.isVisible = false
            // A missing count becomes an empty string for setTextOrHide; this branch ignores
            // payloads, so it always rebinds fully.
            binding.tvUnread.setTextOrHide(
                data.unreadCount()?.let { CoinCountFormatter.format(it, true) } ?: ""
            )
        } else {
            binding.joinStateView.isVisible = adapter.enableJoinState
            if (adapter.enableJoinState) {
                binding.joinStateView.updateState(data.joinState())
            }
            binding.tvUnread.isVisible = false

            // A partial bind stops here, leaving cover, title and counts as last bound.
            if (list?.firstOrNull() == BoardsAdapter.JOIN_STATE_UPDATE) {
                return
            }
        }
        adapter.imageLoader().load(data.coverUrl()).into(binding.ivCover)
        binding.tvTitle.text = data.name()
        binding.tvDesc.text = data.desc()
        binding.tvMemberCount.text =
            itemView.context.getString(
                R.string.board_member_count,
                CoinCountFormatter.format(data.memberCount())
            )
    }
}
