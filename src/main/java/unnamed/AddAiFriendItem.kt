package unnamed

/** The tile at the end of an AI friends list that opens the AI friend creation. */
object AddAiFriendItem : AdapterItem {
    override fun viewType(): Int = Int.MIN_VALUE
}
