/*
 * Lists the user's posted analyses as cards showing the content, creation time and character
 * count, with an edit icon on each. Each card is clipped with a 12 dp radius, and the rounding
 * used depends on whether the card is the only one, the first, the last or in between.
 * updateContent changes the text of a card already on screen in place after an edit, without
 * reloading the list.
 */
package pdb.app.profilebase.analysis

import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemMyPostedAnalysisBinding
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.wording.R
import unnamed.ReplyableItem as AnalysisItem
import unnamed.TimeFormatter
import unnamed.dpToPxSystem
import unnamed.formatCount
import unnamed.roundCornersDp
import unnamed.roundCornersExpandHeight
import unnamed.roundCornersOffsetTop

class MyAnalysisAdapter : BaseAdapter<AnalysisItem>() {
    class ViewHolder(
        val binding: ItemMyPostedAnalysisBinding,
        adapter: MyAnalysisAdapter
    ): BaseViewHolder<AnalysisItem>(binding.root, adapter) {
        private val analysisAdapter: MyAnalysisAdapter = adapter

        init {
            // Registers the edit icon with the base holder's click handling, so taps on it reach
            // the adapter.
            attachClickListener(binding.ivEdit)
        }
        override fun bindData(data: AnalysisItem, position: Int) {
            // roundCornersDp takes this value in dp, while the other two helpers get it converted
            // to pixels.
            val roundCornerRadiusDp = 12
            binding.root.apply {
                // With one item, position 0 gets full rounding; with three, position 0 uses the
                // expand-height helper, position 2 the offset-top helper and position 1 no
                // clipping. Turning clipping off also clears any rounding left from an earlier
                // bind of a recycled view.
                if (position == 0 && analysisAdapter.itemCount <= 1) {
                    roundCornersDp(roundCornerRadiusDp)
                } else if (position == 0) {
                    roundCornersExpandHeight(dpToPxSystem(roundCornerRadiusDp))
                } else if (position == analysisAdapter.itemCount - 1) {
                    roundCornersOffsetTop(dpToPxSystem(roundCornerRadiusDp))
                } else {
                    clipToOutline = false
                }
            }
            binding.tvContent.text = data.content()
            binding.tvTime.text = itemContext.getString(
                R.string.created_at_x,
                TimeFormatter.convertToFriendlyTimeStr2(data.timestamp())
            )
            binding.tvCharacters.text = itemContext.getString(
                R.string.characters_x,
                data.characterCount().formatCount()
            )
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AnalysisItem> {
        val binding = ItemMyPostedAnalysisBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding, this)
    }

    fun updateContent(analysis: AnalysisDetailData) {
        // Only visible positions are searched, so a card that is off screen is not touched, and
        // the loop stops at the first match.
        for (position in getVisiblePositionRange()) {
            val data = getItemAt(position) as AnalysisItem?
            if (data?.id() == analysis.id()) {
                // The item is changed in place, and notifyItemChanged rebinds the card to show the
                // new text.
                data?.editContent(analysis.content)
                notifyItemChanged(position)
                break
            }
        }
    }
}
