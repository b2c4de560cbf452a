/*
 * Lists options as 48dp action cells whose green check icon is visible only on the selected row. A
 * tap calls selectExclusive on that row, so it becomes the one selection, then reports the option
 * and position through onOptionCheck. Binding reads the selection back through isSelected.
 */
package pdb.app.user.irl.preference

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.ActionCell
import pdb.app.repo.irl.Option
import unnamed.DimenUtils
import unnamed.colorOf

class OptionsAdapter(
    val onOptionCheck: (option: Option, position: Int) -> Unit
) : BaseAdapter<Option>() {

    /**
     * Items are identified by option id.
     */
    override fun getItemKey(position: Int) = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Option> {
        val cell = ActionCell(parent.context).apply { showArrow(false) }
        // The check image, 24dp square, becomes the cell's custom view, which the bind code relies
        // on.
        cell.addCustomView(PDBImageView(cell.context).apply {
            setImageResource(R.drawable.ic_chekced)
            imageTintList = ColorStateList.valueOf(context.colorOf(R.color.pbdgreen_04))
        }, DimenUtils.dpToPxSystemRounded(24), DimenUtils.dpToPxSystemRounded(24))
        return ViewHolder(cell, adapter = this)
    }

    class ViewHolder(val actionCell: ActionCell, val adapter: OptionsAdapter) :
        BaseViewHolder<Option>(actionCell, adapter) {
        override fun bindDataWithPayloads(data: Option, position: Int, payloads: MutableList<Any>?) {
            actionCell.setActionText(data.display)
            (actionCell.customView as PDBImageView).isVisible = adapter.isSelected(position)
        }

        init {
            actionCell.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPxSystemRounded(48)
            )
            actionCell.setOnClickListener {
                // If no clickable position is returned, the tap is ignored. Selection is updated
                // before the callback runs.
                getClickablePosition()?.also { index ->
                    adapter.selectExclusive(index)
                    adapter.onOptionCheck(adapter.getItem(index), index)
                }
            }
        }
    }
}
