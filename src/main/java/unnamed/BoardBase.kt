package unnamed

/**
 * An entry of the home board strip: a board, or the explore entry before them; the adapter picks
 * the row by its view type.
 */
interface BoardBase {
    fun getViewType(): Int
}
