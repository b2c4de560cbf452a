/*
 * Binds the "view all" entry of a board list: the root gets 8dp rounded corners, is registered for
 * base-adapter clicks, and shows the item's count text.
 */
package pdb.app.community

import com.bumptech.glide.Glide
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.community.databinding.ItemBoardViewAllBinding
import unnamed.BoardBase
import unnamed.ViewAllBoardItem
import unnamed.roundCornersDp

class ViewAllViewHolder(
  private val binding : ItemBoardViewAllBinding,
  adapter: BaseAdapter<BoardBase>
) : BaseViewHolder<BoardBase>(binding.root, adapter) {

  private val placeholderDrawable by lazy {
    Glide.with(itemView.context).asDrawable().placeholder(R.color.common_placeholder_color)
  }

  init {
    attachClickListener(binding.root)
    binding.root.roundCornersDp(8)
  }

  override fun bindData(data: BoardBase, position: Int) {

    // The cast throws if any other BoardBase subtype is bound here; after it, countText is
    // reachable through a smart cast.
    data as ViewAllBoardItem
    binding.tvCount.text = data.countText
  }
}
