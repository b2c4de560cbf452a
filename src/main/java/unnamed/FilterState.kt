package unnamed

/** The IRL filter screen's switch and the load state of its region refresh. */
data class FilterState(
    val enabled: Boolean = false,
    val loadState: LoadState = LoadState.NONE,
)
