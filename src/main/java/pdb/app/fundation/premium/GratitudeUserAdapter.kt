/*
 * Binds GratitudeUser items to rows inflated from ItemGratitudeUserBinding. Each holder rounds its
 * cover image corners once, when it is created.
 */
package pdb.app.fundation.premium

import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.fundation.databinding.ItemGratitudeUserBinding
import unnamed.GratitudeUser
import unnamed.roundCornersDefault

class GratitudeUserAdapter : BaseAdapter<GratitudeUser>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GratitudeUser> {
        // Passing false means the parent only supplies layout params, and the list attaches the
        // row itself.
        val binding = ItemGratitudeUserBinding.inflate(layoutInflater(), parent, false)
        return ViewHolder(binding, this)
    }

    class ViewHolder(
        private val binding: ItemGratitudeUserBinding,
        private val adapter: GratitudeUserAdapter,
    ) : BaseViewHolder<GratitudeUser>(binding.root, adapter) {

        init {
            // Done in init, so the rounding runs once per holder rather than on every bind.
            binding.ivCover.roundCornersDefault()
        }

        override fun bindDataWithPayloads(data: GratitudeUser, position: Int, payloads: MutableList<Any>?) {
            adapter.context
            throw NullPointerException()
        }
    }
}
