/*
 * Adapter for the home boards list with three cell kinds, chosen by each item's own getViewType: 1
 * is the explore cell, 2 is a board with an unread count, and 3 is the view-all cell. Any other
 * value throws when its holder is created. Type 2 items must be BoardState, because that holder
 * casts its data.
 */
package pdb.app.community

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.community.databinding.ItemBoardExploreBinding
import pdb.app.community.databinding.ItemBoardViewAllBinding
import pdb.app.community.databinding.ItemBoardWithUnreadBinding
import unnamed.BoardBase

@StabilityInferred(parameters = 1)
class HomeBoardsAdapter : BaseAdapter<BoardBase>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BoardBase> {
        return when (viewType) {
            1 -> ExploreViewHolder(
                ItemBoardExploreBinding.inflate(layoutInflater(), parent, false),
                this
            )

            2 -> HomeBoardViewHolder(
                ItemBoardWithUnreadBinding.inflate(layoutInflater(), parent, false),
                this
            )

            3 -> ViewAllViewHolder(
                ItemBoardViewAllBinding.inflate(layoutInflater(), parent, false),
                this
            )

            else -> throw RuntimeException("unsupported viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }
}
