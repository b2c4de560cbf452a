/*
 * Lists Profile items, one row each, showing a cover image, a category icon, the name, the
 * subcategory, a time and two label groups. The adapter inflates the row binding. Each holder
 * wires the click listener and corner rounding once, and bind refreshes every field from the
 * Profile.
 */
package pdb.app.user.personality

import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.repo.profile.Profile
import pdb.app.user.databinding.ItemUserTypingBinding
import unnamed.TimeFormatter
import unnamed.roundCornersDp

class TypingAdapter : BaseAdapter<Profile>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Profile> {
        val inflater = layoutInflater()
        val vb = ItemUserTypingBinding.inflate(inflater, parent, false)
        return ViewHolder(vb, this)
    }

    class ViewHolder(val binding: ItemUserTypingBinding, val adapter: TypingAdapter) :
        BaseViewHolder<Profile>(binding.root, adapter) {

        init {
            binding.bgProfile.attachClickListener()
            binding.bgProfile.roundCornersDp(4)
            binding.ivProfileCover.roundCornersDp(-1)
        }

        override fun bind(data: Profile, index: Int) {
            // image and catIcon may be null, and the loader then receives a null URL.
            adapter.imageLoader().load(data.image?.picURL).into(binding.ivProfileCover)
            adapter.imageLoader().load(data.catIcon?.picURL).into(binding.ivProfileCatIcon)
            binding.tvProfileName.text = data.name
            binding.tvProfileSubCat.text = data.subcategory
            // If there is no typing timestamp, the row shows the current time, formatted from
            // milliseconds.
            binding.tvTime.text = TimeFormatter.formatMillis(data.userTypingTimestamp ?: System.currentTimeMillis())
            // Null label lists become empty ones, so both updateLabels calls always get a list.
            binding.consensusLabels.updateLabels(data.consensusLabels.orEmpty())
            binding.usersLabels.updateLabels(data.typingLabels.orEmpty())
        }
    }
}
