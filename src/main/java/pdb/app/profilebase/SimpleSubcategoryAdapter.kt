/*
 * Shows each ProfileListsItem as an 88×132dp cover image with rounded corners and a centre crop.
 * onCreateViewHolder builds the image view in code, and ViewHolder loads the item's coverUrl into
 * it. A tap opens the subcategory screen for the item's id.
 */
package pdb.app.profilebase

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import unnamed.ProfileListsItem
import unnamed.dpToPxSystemRounded
import unnamed.roundCornersDp

class SimpleSubcategoryAdapter : BaseAdapter<ProfileListsItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileListsItem> {
        return ViewHolder(
            PDBImageView(getContext()).also {
                it.roundCornersDp(8)
                it.adjustViewBounds = true
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                // The fixed 88×132dp size, together with CENTER_CROP, crops every cover to the
                // same shape whatever its aspect ratio.
                it.layoutParams = RecyclerView.LayoutParams(
                    dpToPxSystemRounded(88), dpToPxSystemRounded(132)
                ).also { it.marginEnd = dpToPxSystemRounded(12) }
            }, this
        )
    }

    class ViewHolder(
        private val imageView: ImageView, private val adapter: SimpleSubcategoryAdapter
    ) : BaseViewHolder<ProfileListsItem>(imageView, adapter) {
        override fun onItemClick(v: View, position: Int) {
            // If id() is null the early return skips navigation, and the tap does nothing.
            Router.toSubcategory(adapter.getItem(position).id() ?: return)
        }

        override fun bindDataWithPayloads(
            data: ProfileListsItem, position: Int, payloads: MutableList<Any>?
        ) {
            // Only the cover URL is loaded here. Unlike the profile adapter, no placeholder or
            // error drawable is configured.
            adapter.imageLoader().load(data.coverUrl()).into(imageView)
        }

        init {
            attachClickListener(imageView)
        }
    }
}
