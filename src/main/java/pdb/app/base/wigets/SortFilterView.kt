/*
 * Shows a horizontal row of filters with an optional second row and an optional search icon, and
 * reports the chosen filter through onSortFilterClick. Clicks from both adapters come back to
 * onItemClick, because init registers this view as each adapter's listener. A main item whose
 * textSize is 0 selects in place and fills the second row from its items, with color as the
 * starting index. A main item whose textSize is 1 hides the second row and lists its items in a
 * popup instead. In every case the chosen child is stored in the main item's parent before the
 * callback runs.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.R
import pdb.app.base.common.SortFilterAdapter
import pdb.app.base.common.TextNode
import pdb.app.base.databinding.ViewSortFilterBinding
import pdb.app.base.ui.BaseAdapter
import app.base.ui.popup.MenuPopup
import unnamed.PagerInterface
import unnamed.dpToPxRounded
import unnamed.roundCornersDp

class SortFilterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : LinearLayout(context, attributeSet, style), PagerInterface {
    private val mainAdapter = SortFilterAdapter()
    private val secondAdapter = SortFilterAdapter(true)

    lateinit var binding: ViewSortFilterBinding
    var onSortFilterClick: ((TextNode) -> Unit)? = null
    /**
     * Returning true skips all default handling of a main-row click.
     */
    var mainSortClickInterceptor: ((TextNode) -> Boolean)? = null

    private var sortPopup: MenuPopup? = null

    init {
        binding = ViewSortFilterBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivSearch.roundCornersDp(4)
        // With no item animator, rebinding items after a selection change shows no change
        // animation.
        binding.rvMainFilter.itemAnimator = null
        binding.rvSecondFilter.itemAnimator = null
        binding.rvMainFilter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSecondFilter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSecondFilter.isGone = true
        binding.rvMainFilter.adapter = mainAdapter
        binding.rvSecondFilter.adapter = secondAdapter
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.SortFilterView).apply {
                binding.ivSearch.isVisible = getBoolean(R.styleable.SortFilterView_sfvShowQuery, false)
            }.recycle()
        }
        // Without the search icon, the main row drops its end margin and can reach the edge.
        if (!binding.ivSearch.isVisible) {
            binding.rvMainFilter.updateLayoutParams<MarginLayoutParams> {
                marginEnd = 0
            }
        }
        mainAdapter.setOnItemClickListener(this)
        secondAdapter.setOnItemClickListener(this)
    }

    fun getSelectedFilter(): TextNode {
        return when {
            // Callers should check hasFilters first, since an empty list throws, and
            // requireNotNull also throws when items exist but none is selected.
            mainAdapter.itemCount <= 0 -> throw RuntimeException("no filters!!!")
            else -> requireNotNull(mainAdapter.selectedItem())
        }
    }

    fun hasFilters() = mainAdapter.itemCount > 0

    fun selectFilter(sortFilter: TextNode) {
        // Works by clicking the matching item's view, so it runs the same path as a user tap,
        // including the interceptor. If there is no match, or that position has no bound view
        // holder yet, nothing happens.
        mainAdapter.getItems().indexOfFirst {
            it.id() == sortFilter.id()
        }.takeIf {
            it >= 0
        }?.let {
            binding.rvMainFilter.findViewHolderForAdapterPosition(it)
        }?.itemView?.performClick()
    }

    fun setFilters(filters: List<TextNode>, selected: Int = 0) {
        mainAdapter.setItems(filters)
        mainAdapter.select(selected)
        secondAdapter.clearSelection()
        secondAdapter.setItems(emptyList())
        binding.rvSecondFilter.isGone = true
        // The second row stays hidden unless the chosen item uses textSize 0. In that case it is
        // filled from the item at index selected, and color, or 0 when null, picks its starting
        // child.
        mainAdapter.selectedItem()?.takeIf { it.textSize == 0 }
            ?.let { mainAdapter.getItemOrNull(selected) }?.run {
                secondAdapter.setItems(items ?: emptyList())
                secondAdapter.select(color ?: 0)
                binding.rvSecondFilter.isVisible = secondAdapter.itemCount > 0
            }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter == mainAdapter) {
            val item = mainAdapter.getItem(position)
            // The interceptor runs before any selection change, so returning true leaves both rows
            // untouched.
            if (mainSortClickInterceptor?.invoke(item) == true) {
                return
            }
            when (item.textSize) {
                0 -> {
                    // Work continues only when select returns true, so the second row is rebuilt
                    // and the callback fires only then.
                    if (mainAdapter.select(position)) {
                        secondAdapter.clearSelection()
                        secondAdapter.setItems(item.items ?: emptyList())
                        secondAdapter.select(item.color ?: 0)
                        // parent records the chosen second-row child, and it may be null when that
                        // row has nothing selected.
                        item.parent = secondAdapter.selectedItem()
                        binding.rvSecondFilter.isVisible = secondAdapter.itemCount > 0
                        onSortFilterClick?.invoke(item)
                    }
                }
                1 -> {
                    // Any popup that is already open is closed first, so only one is shown at a
                    // time.
                    sortPopup?.dismiss()
                    secondAdapter.clearSelection()
                    secondAdapter.setItems(emptyList())
                    binding.rvSecondFilter.isGone = true
                    item.items?.let { children ->
                        sortPopup = MenuPopup(context).run {
                            showMenus(
                                menus = children.mapIndexed { index, sortFilter ->
                                    MenuPopup.Menu(
                                        id = sortFilter.id(),
                                        text = sortFilter.getText(true),
                                        dividerHeight = if (index > 0) dpToPxRounded(1, context) else 0
                                    )
                                },
                            ) {
                                // The popup passes the clicked menu view. Its id is matched
                                // against the children's ids, which are the ids given to each
                                // Menu.
                                handleItemClick(item, adapter, position, this@SortFilterView, it)
                            }.showAt(view, x = dpToPxRounded(8, context))
                        }
                    }
                }
                else -> {}
            }
        } else if (secondAdapter.select(position)) {
            // A second-row click reports the selected main item again, with parent pointing to the
            // newly selected child.
            mainAdapter.selectedItem()?.let {
                it.parent = secondAdapter.selectedItem()
                onSortFilterClick?.invoke(it)
            }
        }
    }

    fun getSearchView(): ImageView = binding.ivSearch

    companion object {
        /**
         * This function is in the companion and has no instance, so the view is passed in as
         * target.
         */
        private fun handleItemClick(
            item: TextNode,
            adapter: BaseAdapter<*>,
            position: Int,
            target: SortFilterView,
            view: View
        ) {
            val id = view.id
            item.parent = item.items?.find { it.id() == id }
            // If selectExclusive returns false, the item is rebound anyway so it redraws with its
            // new parent.
            if (!adapter.selectExclusive(position)) {
                adapter.notifyItemChanged(position)
            }
            // The callback is skipped when no child's id matches the clicked view.
            item.parent?.let { target.onSortFilterClick?.invoke(item) }
        }
    }
}
