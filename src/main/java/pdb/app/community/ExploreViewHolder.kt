/*
 * View holder for the explore-board cell in the home boards list. On creation it rounds the cover
 * to 8dp corners and routes clicks on the whole cell through the base holder. It also fills the
 * cover with the bg_03 theme color, so the tile shows even before any image.
 */
package pdb.app.community

import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.community.databinding.ItemBoardExploreBinding
import unnamed.BoardBase
import unnamed.ExploreBoardItem
import unnamed.roundCornersDp

@StabilityInferred(parameters = 0)
class ExploreViewHolder(
    private val binding: ItemBoardExploreBinding,
    private val adapter: BaseAdapter<BoardBase>
) : BaseViewHolder<BoardBase>(binding.root, adapter) {

    init {
        binding.ivCover.roundCornersDp(8)
        attachClickListener(binding.root)
        binding.ivCover.setBackgroundColor(resolveThemeColor(pdb.app.base.R.color.bg_03))
    }

    /**
     * The cast throws ClassCastException for any BoardBase that is not an ExploreBoardItem. Nothing is
     * bound from it.
     */
    override fun bindData(data: BoardBase, position: Int) {
        val board = data as ExploreBoardItem
    }

}
