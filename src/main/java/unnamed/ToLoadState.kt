package unnamed

/** The state of a loaded list: [LoadState.EMPTY] without items, else [loaded]. */
fun List<*>?.toLoadState(loaded: LoadState = LoadState.SUCCESS): LoadState =
    if (isNullOrEmpty()) LoadState.EMPTY else loaded

/** The list is known to be empty. */
fun LoadState.isEmptyState(): Boolean = this == LoadState.EMPTY
