package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Replaces the state with what [block] makes of it. */
fun <T> MutableStateFlow<T>.transformState(block: (T) -> T) = update(block)
