/*
 * View holder for a board cell with an unread count that redraws only what changed since its
 * previous bind. It remembers the last BoardState it showed and compares the cover, name and
 * unread count against the new one. This way, rebinding the same board skips reloading the cover
 * image and resetting unchanged text.
 */
package pdb.app.community

import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseViewHolder
import pdb.app.community.databinding.ItemBoardWithUnreadBinding
import unnamed.BoardBase
import unnamed.BoardDiff
import unnamed.BoardState
import unnamed.CoinCountFormatter
import unnamed.roundCornersDp
import unnamed.setTextOrHide

@StabilityInferred(parameters = 0)
class HomeBoardViewHolder(
    private val binding: ItemBoardWithUnreadBinding,
    private val adapter: HomeBoardsAdapter
) : BaseViewHolder<BoardBase>(binding.root, adapter) {
    /**
     * This is null before the first bind. On that first bind, every field that is non-null in the
     * new data counts as changed, while a field that is null is not applied.
     */
    private var boundBoard: BoardState? = null

    init {
        binding.ivCover.roundCornersDp(8)
        binding.maskOverlay.roundCornersDp(8)
        attachClickListener(binding.root)
    }

    override fun bindDataWithPayloads(data: BoardBase, position: Int, payloads: MutableList<Any>?) {
        // Payloads are ignored, and the comparison with boundBoard decides what to redraw. Data
        // that is not a BoardState throws here.
        data as BoardState
        val diff = BoardDiff(
            coverChanged = boundBoard?.coverUrl() != data.coverUrl(),
            nameChanged = boundBoard?.name() != data.name(),
            unreadChanged = boundBoard?.unreadCount() != data.unreadCount()
        )
        boundBoard = data

        if (diff.nameChanged) {
            binding.tvName.text = data.name()
        }
        if (diff.unreadChanged) {
            binding.tvUnreadCount.setTextOrHide(data.unreadCount()?.let { CoinCountFormatter.format(it, true) })
        }
        if (diff.coverChanged) {
            adapter.imageLoader().load(data.coverUrl()).into(binding.ivCover)
        }
    }
}
