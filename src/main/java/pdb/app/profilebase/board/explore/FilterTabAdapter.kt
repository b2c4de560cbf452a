/*
 * Renders the filter tabs and styles each row by whether the adapter reports its position as
 * selected. A selected tab gets the subtract background and darker bold text. At the first or last
 * position it also gets a squared left corner through FilterTabBgView. An unselected tab has no
 * background and uses lighter regular text.
 */
package pdb.app.profilebase.board.explore

import android.view.ViewGroup
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemFilterTabBinding
import unnamed.FilterTab

class FilterTabAdapter : BaseAdapter<FilterTab>() {

    class ViewHolder(val binding: ItemFilterTabBinding, private val adapter: FilterTabAdapter) :
        BaseViewHolder<FilterTab>(binding.root, adapter) {

        init {
            attachClickListener(binding.root)
        }

        override fun bindDataWithPayloads(data: FilterTab, position: Int, payloads: MutableList<Any>?) {
            binding.tvName.text = data.name()
            val active = adapter.isSelected(position)
            // With three tabs, an active tab at 0 hides its top-left corner and an active tab at 2
            // hides its bottom-left corner. A lone active tab hides both.
            binding.bg.hideLeftTopCorner = active && position == 0
            binding.bg.hideLeftBottomCorner = active && position == adapter.itemCount - 1
            if (active) {
                binding.tvName.setTextColor(resolveThemeColor(R.color.gray_02))
                binding.bg.setBackgroundResource(R.drawable.bg_tab_subtract)
                binding.tvName.setFontWeight(700)
            } else {
                // Both flags are reassigned on every bind, so recycled rows never keep a stale
                // squared corner.
                binding.bg.background = null
                binding.tvName.setTextColor(resolveThemeColor(R.color.gray_04))
                binding.tvName.setFontWeight(400)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FilterTab> {
        return ViewHolder(
            ItemFilterTabBinding.inflate(layoutInflater(), parent, false),
            this
        )
    }
}
