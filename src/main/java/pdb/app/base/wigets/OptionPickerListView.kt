/*
 * Shows Option items in a two-column grid and reports taps to onOptionClick together with the
 * position. Callers pass the list through setOptions, change picked sub-options on the Option
 * objects themselves, then call refreshOption so the row rebinds. Each row shows either its picked
 * sub-option names or its own name, colored by that state.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.databinding.ItemOptionDropdownWithArrowBinding
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import unnamed.PagerInterface
import unnamed.getColorCompat

/**
 * 以两列网格展示 [Option] 列表
 */
class OptionPickerListView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : RecyclerView(context, attributeSet, style), PagerInterface {

    private val optionAdapter = OptionAdapter()
    /**
     * Kept so getOptions can return it. It is null until setOptions is called, and getOptions
     * reads that as empty.
     */
    private var options: List<Option>? = null

    /**
     * Each option keeps its picked sub-options as mutable state through add, remove and clear.
     */
    interface Option : Parcelable {
        fun id(): String
        fun name(): String
        fun system(): String
        fun pickedOption(): List<Option>?
        fun subOptions(): List<Option>
        fun addPickedOption(option: Option)
        fun removePickedOption(option: Option)
        fun clearPicked()
    }

    var onOptionClick: ((Option, Int) -> Unit)? = null

    init {
        layoutManager = GridLayoutManager(context, 2)
        adapter = optionAdapter
        // The view itself is the adapter's item-click listener, so taps reach onItemClick and then
        // onOptionClick.
        optionAdapter.setOnItemClickListener(this)
    }

    fun getOptions() = options ?: emptyList()

    fun performOptionClick(position: Int) {
        // Positions outside the adapter's range, such as -1 or itemCount, are ignored before
        // getItem is reached.
        if (position < 0 || position >= optionAdapter.itemCount) return
        onOptionClick?.invoke(optionAdapter.getItem(position), position)
    }

    fun setOptions(options: List<Option>) {
        this.options = options
        optionAdapter.setList(options)
    }

    fun refreshOption(position: Int) {
        // Rebinding reads pickedOption() again, so changes made on an Option show only after this
        // call.
        optionAdapter.notifyItemChanged(position)
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        onOptionClick?.invoke(optionAdapter.getItem(position), position)
    }

    class OptionViewHolder(
        private val binding: ItemOptionDropdownWithArrowBinding,
        private val adapter: OptionAdapter
    ) : BaseViewHolder<Option>(binding.root, adapter) {

        init {
            // Clicks anywhere on the row go through the adapter's click handling.
            attachClickListener(binding.root)
        }

        override fun bindData(data: Option, position: Int) = with(binding) {
            bindOption(data, position)
        }

        /**
         * 有已选子项时显示其名称并高亮，否则显示选项名称
         */
        private fun ItemOptionDropdownWithArrowBinding.bindOption(data: Option, position: Int) {
            val textColor: Int
            if (data.pickedOption()?.isNotEmpty() == true) {
                root.context.apply {
                    // Picked names are joined with single spaces, for example "A B" for two picked
                    // options.
                    tvText.text = data.pickedOption()?.joinToString(" ") { it.name() }
                    textColor = getColorCompat(R.color.pbdgreen_04)
                }
            } else {
                root.context.apply {
                    tvText.text = data.name()
                    textColor = getColorCompat(R.color.gray_04)
                }
            }
            // One color drives the text, the arrow tint and the background tint, so the green or
            // gray state covers the whole row.
            tvText.setTextColor(textColor)
            ivArrow.imageTintList = ColorStateList.valueOf(textColor)
            root.backgroundTintList = ColorStateList.valueOf(textColor)
        }
    }

    class OptionAdapter : BaseAdapter<Option>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Option> {
            return OptionViewHolder(ItemOptionDropdownWithArrowBinding.inflate(getLayoutInflater(), parent, false), this)
        }
    }

}
