package unnamed

/** A row of the top search results list; the list picks the row's layout by [viewType]. */
interface TopCell : AdapterItem {
    val viewType: Int

    override fun viewType(): Int = viewType
}
