/*
 * Binds a BoardState to the explore-style card, where the join-state control is always visible and
 * the post count hidden. A JOIN_STATE_UPDATE payload refreshes only the join control.
 */
package pdb.app.profilebase

import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import pdb.app.base.R
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemExploreBoardBinding
import unnamed.BoardState
import unnamed.CoinCountFormatter
import unnamed.roundCornersDp
import unnamed.setTextOrHide

class ExploreBoardViewHolder(val binding: ItemExploreBoardBinding, val adapter: BoardsAdapter) :
    BaseViewHolder<BoardState>(binding.root, adapter) {
    init {
        attachClickListener(binding.root)
        attachClickListener(binding.joinStateView)
        binding.ivCover.roundCornersDp(4)
        binding.tvDesc.roundCornersDp(4)
        // Alpha 127 out of 255 puts the bg_03 theme colour at about half opacity behind the
        // description.
        binding.tvDesc.setBackgroundColor(ColorUtils.setAlphaComponent(resolveThemeColor(R.color.bg_03), 127))
    }

    override fun bindData(data: BoardState, position: Int, list: List<Any>?) {
        // Updated before the payload check so that both full and partial binds refresh it.
        binding.joinStateView.updateState(data.joinState())
        if (list?.firstOrNull() == BoardsAdapter.JOIN_STATE_UPDATE) {
            return
        }
        adapter.imageLoader().load(data.coverUrl()).into(binding.ivCover)
        binding.tvTitle.text = data.name()
        binding.tvDesc.setTextOrHide(data.desc())
        binding.tvMemberCount.text = CoinCountFormatter.format(data.memberCount())
        binding.tvPostCount.isVisible = false
        binding.joinStateView.isVisible = true
    }
}
