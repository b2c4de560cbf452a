package unnamed

/** What the profile's vote card shows: the voted typings, and whether the type is self-reported. */
data class VoteCardState(
    val items: List<VoteItem> = emptyList(),
    val selfReported: Boolean = false,
) {
    fun update(items: List<VoteItem>, selfReported: Boolean): VoteCardState = copy(items = items, selfReported = selfReported)
}
