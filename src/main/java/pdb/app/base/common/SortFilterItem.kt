package pdb.app.base.common

/**
 * One sort filter of a [pdb.app.base.wigets.SortFilterView]: a label and its sort flag ([type], read
 * back through `id()` and SortLabels.sortFlagToName), with optional child filters ([sorts]).
 * [selectMode] 0 shows the children in a second row, 1 lists them in a popup; [selectedIndex] is the
 * child chosen at first. The child picked later is kept as [parent]; a popup filter shows its label.
 */
class SortFilterItem @JvmOverloads constructor(
    val label: String,
    val type: Int,
    val sorts: List<TextNode>? = null,
    val icon: Int? = null,
    val selectMode: Int? = 0,
    val selectedIndex: Int? = null,
    val tintColor: Int? = null,
    val iconPadding: Int = 0,
    val bgColor: Int? = null,
    private var picked: TextNode? = null,
    val gravity: Int = 0,
) : TextNode {

    override fun getText(detailed: Boolean): String =
        picked?.takeIf { selectMode == 1 }?.getText(detailed) ?: label

    override fun getItems(): List<TextNode>? = sorts

    override fun getCount(): Int = sorts?.size ?: 0

    override fun getMinWidth(): Int? = tintColor

    override fun getMaxWidth(): Int? = bgColor

    override fun getPadding(): Int = iconPadding

    override fun getIconRes(): Int? = icon

    override fun getColor(): Int? = selectedIndex

    override fun getTextSize(): Int? = selectMode

    override fun setParent(parent: TextNode?) {
        picked = parent
    }

    override fun id(): Int = type

    override fun getParent(): TextNode? = picked
}
