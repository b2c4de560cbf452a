package unnamed

/** The state a list shows after a load: EMPTY while it holds nothing, else [state]. */
fun loadStateOf(items: Collection<*>, state: LoadState): LoadState =
    if (items.isEmpty()) LoadState.EMPTY else state
