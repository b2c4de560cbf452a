package pdb.app.base.common

import android.view.ViewGroup
import pdb.app.base.R
import pdb.app.base.databinding.ItemSortFilterBinding
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import unnamed.getColorCompat

/**
 * One row of sort filters: each filter a label, the one selected drawn in the accent colour. The
 * second row ([secondary]) holds the children of the selected main filter, in smaller labels.
 */
class SortFilterAdapter(private val secondary: Boolean = false) : BaseAdapter<TextNode>() {

    /** Selects the filter at [position] alone; false when it was selected already. */
    fun select(position: Int): Boolean = selectExclusive(position)

    fun selectedItem(): TextNode? = getSelectedItem() as? TextNode

    fun clearSelection() = clearSelected(true)

    fun getItems(): List<TextNode> = getItemsCopy()

    fun getItemOrNull(position: Int): TextNode? = getItemsCopy().getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TextNode> =
        ViewHolder(ItemSortFilterBinding.inflate(layoutInflater(), parent, false), this)

    class ViewHolder(private val binding: ItemSortFilterBinding, private val adapter: SortFilterAdapter) :
        BaseViewHolder<TextNode>(binding.root, adapter) {

        init {
            attachClickListener(binding.root)
        }

        override fun bind(data: TextNode, position: Int) {
            binding.textView.text = data.getText(false)
            binding.textView.textSize = if (adapter.secondary) 12f else 14f
            val selected = adapter.isSelected(position)
            binding.textView.isSelected = selected
            binding.textView.setTextColor(
                itemContext().getColorCompat(if (selected) R.color.pbdgreen_04 else R.color.gray_02)
            )
        }
    }
}
