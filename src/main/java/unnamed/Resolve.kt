package unnamed

/**
 * The load state that a received list leads to: EMPTY when it holds nothing, else the given state.
 */
fun <T> List<T>?.resolve(otherwise: LoadState): LoadState =
    if (isNullOrEmpty()) LoadState.EMPTY else otherwise
