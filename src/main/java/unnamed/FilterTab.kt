package unnamed

/** A tab of a filter strip (the board types of the explore screen): its id and the name shown. */
interface FilterTab {
    fun id(): String

    fun name(): String
}
