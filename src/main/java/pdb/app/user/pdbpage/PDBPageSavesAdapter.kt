/*
 * Shows a list of page-save records as rounded cards. The adapter inflates one item binding per
 * holder. Each holder rounds its corners and attaches its click listener once. On every bind it
 * fills the avatar, the name, the formatted time and a description line that joins the record's
 * type text and bio.
 */
package pdb.app.user.pdbpage

import android.text.SpannedString
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.user.databinding.ItemPdbPageSaveBinding
import unnamed.PDBPageRecord as PageSave
import unnamed.TimeFormatter
import unnamed.appendSeparator
import unnamed.roundCornersDefault
import unnamed.roundCornersDp

class PDBPageSavesAdapter : BaseAdapter<PageSave>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PageSave> {
        val inflater = layoutInflater()
        val vb = ItemPdbPageSaveBinding.inflate(inflater, parent, false)
        return VoteViewHolder(vb, this)
    }

    class VoteViewHolder(val binding: ItemPdbPageSaveBinding, val adapter: PDBPageSavesAdapter) :
        BaseViewHolder<PageSave>(binding.root, adapter) {

        /**
         * Rounding and click wiring happen once per holder here, so bind does not repeat them for
         * each record shown.
         */
        init {
            binding.ivCover.roundCornersDefault()
            binding.root.roundCornersDp(16)
            binding.root.attachClickListener()
        }

        override fun bind(data: PageSave, index: Int, payloads: List<Any>?) {
            adapter.imageLoader().load(data.userCover).into(binding.ivCover)
            binding.tvUsername.text = data.username
            binding.tvTimestamp.text = TimeFormatter.formatTimestamp(itemContext, data.timestamp)
            val builder = PBDTextView.SpanBuilder {}
            // A null mbti becomes an empty string, so the builder can start with nothing and a
            // lone bio needs no guard.
            builder.append(data.mbti.orEmpty())
            val bio = data.bio
            // A null bio leaves the description as the type text alone, and no separator is
            // appended.
            if (bio != null) {
                // Separate the type from the bio only when a type is shown
                if (!data.mbti.isNullOrEmpty()) {
                    builder.appendSeparator(itemContext)
                }
                builder.append(bio)
            }
            // Wrapping the builder in a SpannedString sets fixed text that keeps the builder's
            // spans.
            binding.tvDesc.text = SpannedString(builder)
        }
    }
}
