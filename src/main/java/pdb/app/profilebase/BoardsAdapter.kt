/*
 * Supplies BoardState items as standard rows or explore cards, picked per item by viewStyle. It
 * also applies join bus events in place by updating the item and notifying with JOIN_STATE_UPDATE,
 * so holders redraw only the join control.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemBoardBinding
import pdb.app.profilebase.databinding.ItemExploreBoardBinding
import unnamed.BoardState
import unnamed.JoinBoardBusEvent

class BoardsAdapter(
    val coverSize: Int? = null,
    val enableJoinState: Boolean = true,
    val showPostCount: Boolean = true,
) : BaseAdapter<BoardState>() {
    companion object {
        /**
         * Holders compare the first payload with this value to skip full binding.
         */
        const val JOIN_STATE_UPDATE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BoardState> {
        return when (viewType) {
            // explore-style board card
            1 -> {
                val binding =
                    ItemExploreBoardBinding.inflate(layoutInflater, parent, false)
                ExploreBoardViewHolder(binding, this)
            }

            else -> {
                val binding = ItemBoardBinding.inflate(layoutInflater, parent, false)
                BoardViewHolder(binding, this)
            }
        }
    }


    fun applyJoinStateEvent(event: JoinBoardBusEvent) {
        // A negative fromIndex carries no position, so only visible rows are searched by board id;
        // an off-screen match is not updated.
        if (event.fromIndex < 0) {
            getVisiblePositionRange().find { position ->
                (getItemAt(position) as? BoardState)?.id == event.boardId
            }?.let { position ->
                getItem(position).updateJoinState(event.state)
                notifyItemChanged(position, JOIN_STATE_UPDATE)
            }
        } else {
            // A known index is used only while it still holds that board id, so events for a
            // shifted list are dropped.
            if ((getItemAt(event.fromIndex) as? BoardState)?.id == event.boardId) {
                getItem(event.fromIndex).updateJoinState(event.state)
                notifyItemChanged(event.fromIndex, JOIN_STATE_UPDATE)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewStyle()
    }
}
