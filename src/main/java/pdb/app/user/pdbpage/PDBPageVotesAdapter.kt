/*
 * Shows a list of page-vote records as rounded cards. Each holder sets up its corners and click
 * listener once. On each bind it fills the vote labels, the avatar, the name, the formatted time
 * and a description built from the type text and bio, the same way as the saves list.
 */
package pdb.app.user.pdbpage

import android.text.SpannedString
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.user.databinding.ItemPdbPageVoteBinding
import unnamed.PDBPageVote as PageVote
import unnamed.TimeFormatter
import unnamed.appendSeparator
import unnamed.roundCornersDefault
import unnamed.roundCornersDp

class PDBPageVotesAdapter : BaseAdapter<PageVote>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PageVote> {
        val inflater = layoutInflater()
        val vb = ItemPdbPageVoteBinding.inflate(inflater, parent, false)
        return VoteViewHolder(vb, this)
    }

    class VoteViewHolder(val binding: ItemPdbPageVoteBinding, val adapter: PDBPageVotesAdapter) :
        BaseViewHolder<PageVote>(binding.root, adapter) {

        /**
         * This setup runs only when the holder is created, not on every bind.
         */
        init {
            binding.ivCover.roundCornersDefault()
            binding.root.roundCornersDp(16)
            binding.root.attachClickListener()
        }

        override fun bind(data: PageVote, index: Int, payloads: List<Any>?) {
            // A null vote list is passed as an empty one, so updateLabels never receives null.
            binding.votesLabel.updateLabels(data.votes.orEmpty())
            adapter.imageLoader().load(data.userCover).into(binding.ivCover)
            binding.tvUsername.text = data.username
            binding.tvTimestamp.text = TimeFormatter.formatTimestamp(itemContext, data.timestamp)
            val builder = PBDTextView.SpanBuilder {}
            // With mbti null, the description starts empty, and a bio alone then appears without a
            // separator.
            builder.append(data.mbti.orEmpty())
            val bio = data.bio
            // When bio is null, nothing follows the type text.
            if (bio != null) {
                // Separate the type from the bio only when a type is shown
                if (!data.mbti.isNullOrEmpty()) {
                    builder.appendSeparator(itemContext)
                }
                builder.append(bio)
            }
            // The span builder is turned into a SpannedString before it is set on tvDesc.
            binding.tvDesc.text = SpannedString(builder)
        }
    }
}
