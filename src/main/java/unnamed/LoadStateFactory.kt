package unnamed

/** The load state a list shows once its items arrived: EMPTY when there are none to show. */
object LoadStateFactory {
    fun of(items: List<*>, state: LoadState): LoadState =
        if (items.isEmpty() && state != LoadState.LOADING && state != LoadState.NONE) LoadState.EMPTY else state
}

fun loadStateFor(items: List<*>, state: LoadState): LoadState = LoadStateFactory.of(items, state)
