package unnamed

/** A page of a tabbed pager: the tab's id and its title. */
interface TabItem {
    val id: Int
    val name: String

    data class Simple(override val id: Int, override val name: String) : TabItem
}
