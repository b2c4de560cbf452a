package unnamed

/** The home board strip's "view all" entry (view type 3), showing [countText]. */
class ViewAllBoardItem(val countText: String) : BoardBase {
    override fun getViewType(): Int = 3
}
