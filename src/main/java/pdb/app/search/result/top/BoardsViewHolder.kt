/*
 * Binds adapter items by pushing the item's board list into the view's state.
 */
package pdb.app.search.result.top

import pdb.app.base.ui.BaseViewHolder
import unnamed.AdapterItem as BoardListItem
import unnamed.BoardsState

class BoardsViewHolder(
    private val boardsSearchView: BoardsSearchView,
    private val adapter: TopResultAdapter
) : BaseViewHolder<BoardListItem>(boardsSearchView, adapter) {

    override fun bind(data: BoardListItem, pos: Int, payloads: List<Any>?) {
        super.bind(data, pos, payloads)
        // Non-BoardsState items return early, keeping the view's previous list.
        boardsSearchView.state.value = (data as? BoardsState)?.boards ?: return
    }

}
