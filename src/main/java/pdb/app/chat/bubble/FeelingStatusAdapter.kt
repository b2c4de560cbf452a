/*
 * Shows relationship wordings as rows that each have an emoji and a label. Each row is drawn as a
 * rounded, outlined shape. The selected row is filled and uses a darker text color. Unselected
 * rows are transparent with a lighter text color. Which row is selected comes from the adapter's
 * isSelected, which the sheet sets through selectExclusive.
 */
package pdb.app.chat.bubble

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.databinding.ItemFeelingStatusBinding
import pdb.app.network.RelationWording
import unnamed.DisplayUtils
import unnamed.getColorCompat

class FeelingStatusAdapter : BaseAdapter<RelationWording>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RelationWording> {
        val binding = ItemFeelingStatusBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding, this)
    }

    /**
     * The background drawable is created once for each holder in init. Binding then only changes
     * its fill color, and the cast in bindDataWithPayloads depends on that drawable.
     */
    class ViewHolder(
        private val binding: ItemFeelingStatusBinding,
        private val adapter: FeelingStatusAdapter
    ) : BaseViewHolder<RelationWording>(binding.root, adapter) {
        init {
            binding.root.apply {
                // The shape has 12dp corners, a 1dp bg_03 outline and a transparent fill until
                // bind sets the selected fill.
                background = MaterialShapeDrawable().apply {
                    setCornerSize(DisplayUtils.dpToPxSystem(12))
                    setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
                    setStroke(DisplayUtils.dpToPxSystem(1), itemContext.getColorCompat(R.color.bg_03))
                }
            }
            attachClickListener(binding.root)
        }

        override fun bindDataWithPayloads(data: RelationWording, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)
            // The selected branch sets the text color and also returns bg_03 as the fill color.
            // The other branch does the same with gray_04 and transparent.
            data.let {
                (binding.root.background as MaterialShapeDrawable).setFillColor(ColorStateList.valueOf(
                    if (adapter.isSelected(position)) {
                        binding.tvStatus.setTextColor(itemContext.getColorCompat(R.color.gray_02))
                        itemContext.getColorCompat(R.color.bg_03)
                    } else {
                        binding.tvStatus.setTextColor(itemContext.getColorCompat(R.color.gray_04))
                        Color.TRANSPARENT
                    }
                ))
            }
            // A payload-only rebind, such as a change of selection, updates the colors and stops
            // here, leaving the emoji and label as they are.
            if (!payloads.isNullOrEmpty()) return
            data.let {
                binding.tvEmoji.text = it.emoji
                binding.tvStatus.text = it.text
            }
        }
    }
}
