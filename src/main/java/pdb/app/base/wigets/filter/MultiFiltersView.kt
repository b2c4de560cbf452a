/*
 * Horizontal filter bar with a prefix label followed by a horizontal RecyclerView of pill-shaped
 * chips. setFilters stores the full list and can preselect an item, and taps arrive through
 * onItemClick. Both paths call buildFilterList, which edits the selectedFilters stack and returns
 * what to show. applyFilters then rebinds the adapter, scrolls to the start and reports
 * selectedFilters to onFilterChanged. With nothing selected the full list is shown; otherwise the
 * selected chain comes first, followed by either the children of the last selection or its
 * siblings.
 */
package pdb.app.base.wigets.filter

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.databinding.ItemMultiSortFilterBinding
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.EmptySpaceAdapter
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R as WordingR
import unnamed.PagerInterface
import unnamed.blendColor
import unnamed.dpToPxRounded
import unnamed.dpToPxSystem
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.toColorStateList

/**
 * Supports 2 levels of filters: main filter and sub filter.
 */
class MultiFiltersView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = -1) :
    LinearLayout(context, attr, def),
    PagerInterface {

    /**
     * @param id: unique ID of filter item
     * @param source: source of filter
     * @param name: name of filter
     * @param icon: icon of filter
     * @param children: children of filter item, shown after this item once it is selected.
     * @param isEnabled: Filter can be interactive
     * @param isSelected: To prevent item modification in list, make a wrapper to control this state
     * @param isCircleIcon: is display is circle icon
     * @param groupKey: used to identify group of filter
     */
    interface FilterItem {
        val id: String
        val source: String
        val name: String
        val icon: Any?
        val children: List<FilterItem>?
        val isEnabled: Boolean
        /**
         * Items taken from the selection stack report true through SelectableFilter.
         * buildFilterList uses this to tell a tap on a selected chip, which deselects, from a tap
         * on a new one.
         */
        val isSelected: Boolean
        val isCircleIcon: Boolean
        /**
         * If a new filter has the same groupKey as the last selected one, it replaces that entry
         * instead of being stacked after it.
         */
        val groupKey: String?
    }

    private val prefixView = PBDTextView(context)
    private val filterList = RecyclerView(context)
    /**
     * Holds the unfiltered items from the last setFilters call; they are shown again whenever the
     * selection stack becomes empty.
     */
    private val allFilters = mutableListOf<FilterItem>()
    /**
     * Stack of selections, outermost first, each wrapped in SelectableFilter so that isSelected
     * reads true. This same list is handed to onFilterChanged and returned by
     * getCurrentSelectedFilters.
     */
    private val selectedFilters = mutableListOf<FilterItem>()
    private val filterAdapter: FilterAdapter
    /**
     * Called after each selection change with the live selectedFilters list, not with a copy.
     */
    var onFilterChanged: ((List<FilterItem>) -> Unit)? = null

    /**
     * Delegates every FilterItem property to the wrapped item except isSelected. That flag starts
     * from the wrapped value and is forced to true by select().
     */
    private class SelectableFilter(private val wrappedFilter: FilterItem) : FilterItem by wrappedFilter {
        private var selected: Boolean = wrappedFilter.isSelected

        fun select() = apply {
            selected = true
        }

        override val isSelected: Boolean
            get() = selected
    }

    init {
        clipToPadding = false

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val imageHeight = 24.dpToPxRounded(context)
        // The prefix label is added before the list, so it sits at the start of the horizontal
        // layout.
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { layoutParams ->
            addView(prefixView, layoutParams.apply {
                marginStart = 12.dpToPxRounded(context)
                marginEnd = 4.dpToPxRounded(context)
            })
        }.also {
            prefixView.id = View.generateViewId()
        }

        filterList.apply {
            // There is no item animator, and each selection replaces the whole item list through
            // setItems.
            itemAnimator = null
            clipToPadding = false
            id = View.generateViewId()
            // The list takes the end padding of this view
            setPadding(paddingLeft, paddingTop, this@MultiFiltersView.paddingEnd, paddingBottom)
            this@MultiFiltersView.addView(this)
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        }

        prefixView.apply {
            textSize = 14f
            setTextColor(context.getColorCompat(R.color.gray_03))
            setText(WordingR.string.filters_profile_prefix)
        }


        // By default the active color is content_bg and the inactive color is the same value
        // passed through blendColor(0.5F). Either one is replaced when the matching styleable
        // attribute is set.
        var defaultActiveViewColor = context.getColorCompat(R.color.content_bg)
        var defaultInActiveViewColor = context.getColorCompat(R.color.content_bg).blendColor(0.5F)
        val a = context.obtainStyledAttributes(attr, R.styleable.MultiFiltersView)
        try {
            defaultActiveViewColor = a.getColor(R.styleable.MultiFiltersView_itemActiveBgColor, defaultActiveViewColor)
            defaultInActiveViewColor =
                a.getColor(R.styleable.MultiFiltersView_itemInActiveBgColor, defaultInActiveViewColor)
        } finally {
            // The TypedArray is recycled in finally, even if reading a color throws.
            a.recycle()
        }

        filterAdapter = FilterAdapter(defaultActiveViewColor, defaultInActiveViewColor)
        // ConcatAdapter shows the EmptySpaceAdapter rows after all the filter chips.
        filterList.adapter = ConcatAdapter(
            filterAdapter,
            EmptySpaceAdapter(4.dpToPxRounded(context), 1)
        )

        // Chip clicks arrive in this view's onItemClick.
        filterAdapter.setOnItemClickListener(this)
    }

    /**
     * Mutates selectedFilters for the tapped filter and returns the list to display. Example: main
     * filter A has children a1 and a2, and a2 is selected after A, so the stack is [A, a2]. a2 has
     * no children, so the result is [A, a2, a1], with its sibling a1 appended. Tapping A again
     * removes both entries, empties the stack and returns allFilters itself.
     */
    private fun buildFilterList(filter: FilterItem): MutableList<FilterItem> {
        when {
            filter.isSelected -> {
                // Selected items are SelectableFilter wrappers, so this uses their equality. If
                // nothing matches, the index is taken as 0 and the loop removes every selected filter.
                val selectedIndex = selectedFilters.indexOfFirst { it == filter }.coerceAtLeast(0)
                // Removes one entry from the tail for each position from the match to the end.
                // This drops the tapped filter and everything selected after it.
                for (i in selectedIndex..selectedFilters.lastIndex) {
                    selectedFilters.removeLast()
                }
            }

            else -> {
                // A new selection replaces the last selected filter of the same group
                selectedFilters.lastOrNull()?.takeIf {
                    // Two null group keys count as the same group here.
                    it.groupKey == filter.groupKey
                }?.also {
                    selectedFilters.removeLast()
                }
                selectedFilters.add(SelectableFilter(filter).select())
            }
        }

        return when {
            selectedFilters.isEmpty() -> allFilters
            else -> {
                mutableListOf<FilterItem>().apply {
                    selectedFilters.forEach {
                        add(it)
                    }
                    selectedFilters.last().also { lastSelected ->
                        when {
                            // A leaf selection keeps its siblings on screen, meaning the other
                            // children of the previous stack entry minus itself. With a single
                            // entry, getOrNull gets index -1 and returns null, so nothing is
                            // appended.
                            lastSelected.children.isNullOrEmpty() -> {
                                val filterSibling = selectedFilters.getOrNull(selectedFilters.lastIndex - 1)?.children
                                filterSibling?.forEach { sibling ->
                                    lastSelected.id.takeIf {
                                        it != sibling.id
                                    }?.also {
                                        add(sibling)
                                    }
                                }
                            }
                            else -> {
                                // Otherwise the children of the last selection follow the selected
                                // chain.
                                lastSelected.children?.also {
                                    addAll(it)
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Find filter item to display filter options (main filter, sub filters) based on selected
     * main filter or sub filter; filterId or a valid index is needed to select a filter item:
     * @param filterId: id of filter item of first level (main filter)
     * @param itemId: id of filter item of second level (sub filter)
     * @param index: index of filter item at main filter
     */
    fun setFilters(items: List<FilterItem>, filterId: String? = null, itemId: String? = null, index: Int = -1) {
        // Resets all state before the optional preselection. If filterId does not match and index
        // is out of range, the full list is shown with nothing selected and onFilterChanged is not
        // called.
        allFilters.clear()
        selectedFilters.clear()
        allFilters.addAll(items)
        filterAdapter.setItems(items)
        // filterId wins over index, because a match returns early. A null itemId matches no child,
        // since every child id is a non-null String.
        filterId?.let { id ->
            items.find { it.id == id }?.also { filterItem ->
                var selectedItems = buildFilterList(filterItem)
                // Also select the matching sub filter of the selected filter.
                filterItem.children?.find { it.id == itemId }?.also { subFilter ->
                    selectedItems = buildFilterList(subFilter)
                }
                // onFilterChanged fires once, after both the main and the sub selection have been
                // applied.
                applyFilters(selectedItems)
                // Selection state from earlier calls was cleared along with allFilters.
                return
            }
        }

        // Used when filterId is null or unmatched. index must lie in 0 until items.size, so the
        // default of -1 selects nothing.
        index.takeIf {
            index >= 0 && index < items.size
        }?.also {
            buildFilterList(items[it]).also(::applyFilters)
            return
        }
    }

    /**
     * Asks the parent not to intercept on every touch event, so horizontal drags on the chips stay
     * with this view.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The new colors are read at the next bind; call refresh() to redraw chips that are already
     * visible.
     */
    fun setItemColors(activeBgColor: Int, inActiveBgColor: Int) {
        filterAdapter.setActiveBgColor(activeBgColor)
        filterAdapter.setInactiveBgColor(inActiveBgColor)
    }

    /**
     * Rebinds every row, for example after setItemColors.
     */
    fun refresh() {
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * @param selectedItems: list of filter items to display
     */
    private fun applyFilters(selectedItems: MutableList<FilterItem>) {
        filterAdapter.setItems(selectedItems)
        // Posted so the scroll runs after the new items are handed over; the list always returns
        // to its first chip.
        filterList.post { filterList.scrollToPosition(0) }
        onFilterChanged?.invoke(selectedFilters)
    }

    /**
     * Returns the live mutable stack typed as read-only, so a held reference sees later
     * selections.
     */
    fun getCurrentSelectedFilters(): List<FilterItem> = selectedFilters

    /**
     * @param filterItem: clicked filter
     */
    private fun onFilterClicked(filterItem: FilterItem) {
        buildFilterList(filterItem).also(::applyFilters)
    }

    override fun onItemClick(baseAdapter: BaseAdapter<*>, view: View, position: Int) {
        // Taps go through the same buildFilterList and applyFilters path as preselection.
        onFilterClicked((filterAdapter.getItem(position) as FilterItem))
    }

    /**
     * Chip adapter whose colors can be changed after creation. Each view holder reads the colors
     * through the getters at bind time.
     */
    class FilterAdapter(itemActiveBgColor: Int, itemInactiveBgColor: Int) : BaseAdapter<FilterItem>() {
        private var activeBgColor: Int = itemActiveBgColor

        fun getActiveBgColor(): Int = activeBgColor

        private var inactiveBgColor: Int = itemInactiveBgColor

        fun setActiveBgColor(color: Int) {
            activeBgColor = color
        }

        fun setInactiveBgColor(color: Int) {
            inactiveBgColor = color
        }

        fun getInactiveBgColor(): Int = inactiveBgColor

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FilterItem> =
            ViewHolder(ItemMultiSortFilterBinding.inflate(layoutInflater(), parent, false), this)

        /**
         * Uses the item id as the key, so a SelectableFilter wrapper and the item it wraps give
         * the same key.
         */
        override fun getItemKey(position: Int): String = (getItem(position) as FilterItem).id

        class ViewHolder(
            private val itemBinding: ItemMultiSortFilterBinding,
            private val filterAdapter: FilterAdapter
        ) : BaseViewHolder<FilterItem>(itemBinding.root, filterAdapter) {

            init {
                // Each chip gets its own MaterialShapeDrawable with a corner size of half its
                // height, which gives fully rounded ends at any height. Binding later casts the
                // background back to this type.
                itemBinding.root.background = MaterialShapeDrawable().apply {
                    setCornerSize { size: RectF -> size.height() / 2 }
                }
                itemBinding.root.attachClickListener()
            }

            override fun bindDataWithPayloads(data: FilterItem, position: Int, payloads: MutableList<Any>?) {
                when {
                    data.isCircleIcon -> {
                        itemBinding.ivIcon.run {
                            // Default rounding is applied only while the outline still comes from
                            // the background, so an outline provider set earlier is kept on
                            // rebind.
                            if (outlineProvider == ViewOutlineProvider.BACKGROUND) {
                                roundCornersDefault()
                            }
                            clipToOutline = true
                        }
                    }
                    else -> itemBinding.ivIcon.clipToOutline = false
                }

                val icon = data.icon
                val isEnabled = data.isEnabled

                when {
                    // Selected chips get the active fill, a 1 dp green stroke and green text.
                    // Other chips get the inactive fill, no stroke and gray text. Both branches
                    // set every property, because recycled holders keep the state from their
                    // previous bind.
                    data.isSelected -> {
                        val primaryViewColor = itemContext.getColorCompat(R.color.pbdgreen_04)
                        val isMainCategorySelected = data.id == data.groupKey
                        itemBinding.root.background.apply {
                            (this as MaterialShapeDrawable).run {
                                fillColor = filterAdapter.getActiveBgColor().toColorStateList()
                                strokeWidth = 1.dpToPxSystem()

                                strokeColor = primaryViewColor.toColorStateList()
                            }
                            itemBinding.tvName.setTextColor(primaryViewColor)
                        }
                    }

                    else -> {
                        itemBinding.root.background.apply {
                            (this as MaterialShapeDrawable).run {
                                fillColor = filterAdapter.getInactiveBgColor().toColorStateList()
                                strokeWidth = 0F
                            }
                            itemBinding.tvName.setTextColor(itemContext.getColorCompat(R.color.gray_02))
                        }
                    }
                }

                itemBinding.ivIcon.run {
                    // The icon view is hidden when icon is null, but the load call below runs
                    // either way.
                    isVisible = icon != null

                    filterAdapter.imageLoader()
                        .load(icon)
                        .placeholder(R.drawable.bg_placeholder_circle)
                        .into(itemBinding.ivIcon)
                }

                itemBinding.tvName.text = data.name
            }
        }
    }
}
