/*
 * Shows saved-item folders, each with a saved/unsaved icon, a name and an optional description.
 * toggleSaved flips the item's flag and notifies that row with payload 0. bind treats that payload
 * as a partial update, so only the icon is refreshed and the text views are left untouched.
 */
package pdb.app.common.collections

import android.view.ViewGroup
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.databinding.ItemPickCollectionFolderBinding
import unnamed.SavedItem
import unnamed.roundCornersDp
import unnamed.setTextOrHide

class PickFolderAdapter : BaseAdapter<SavedItem>() {
    class FolderViewHolder(
        val binding: ItemPickCollectionFolderBinding,
        val adapter: PickFolderAdapter
    ) : BaseViewHolder<SavedItem>(binding.root, adapter) {

        init {
            attachClickListener(binding.rootLayout)
            binding.rootLayout.roundCornersDp(8)
        }

        override fun bind(data: SavedItem, position: Int, payload: List<Any>?) {
            // The icon is set before the payload check, so it updates on full binds and on
            // payload-0 partial binds alike.
            binding.ivSaveIcon.setImageResource(if (data.isSaved) R.drawable.ic_saved else R.drawable.ic_save)

            // payload 0 only refreshes the saved state
            if (payload?.firstOrNull() == 0) return

            binding.tvName.text = data.name
            binding.tvDesc.setTextOrHide(data.descriptor)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SavedItem> {
        val vb = ItemPickCollectionFolderBinding.inflate(layoutInflater, parent, false)
        return FolderViewHolder(vb, this)
    }

    fun toggleSaved(position: Int) {
        getItem(position).isSaved = !getItem(position).isSaved
        // The payload 0 here must match the check in bind, or the whole row rebinds.
        notifyItemChanged(position, 0)
    }
}
