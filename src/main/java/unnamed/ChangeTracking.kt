package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

// Passes true with the first collected value and false with every later one.
suspend inline fun <T> StateFlow<T>.collectWithCurrentNextFlag(crossinline action: suspend (T, Boolean) -> Unit) {
    var isCurrent = true
    collectLatest {
        val current = isCurrent
        isCurrent = false
        action(it, current)
    }
}

fun <T> UIState.Companion.create(): UIState<T?> = UIState(data = null, old = null)

/**
 * The previous state's data becomes old, so isUserChanged compares the new value with the one
 * before it.
 */
fun <T> UIState<T>?.continueWith(new: T): UIState<T> = UIState(data = new, old = this?.data)

val <T> UIState<T>.isUserChanged get() = data != old

inline fun <T> UIState<T>.onNewShow(action: (T) -> Unit) {
    // Runs when data differs from old, or on the first call when both are non-null; null data
    // never reaches the action.
    if (isUserChanged || isFirst && data != null && old != null) {
        data?.let(action)
    }
    isFirst = false
}

// Like onNewShow, but the action also runs when data is null.
inline fun <T> UIState<T>.onNewShowNullable(action: (T) -> Unit) {
    if (isUserChanged || isFirst && data != null && old != null) {
        action(data)
    }
    isFirst = false
}

inline fun <T> UIState<T>.onNewShow(forceRun: Boolean, action: (T) -> Unit) {
    // Here forceRun replaces isFirst, so the first call is not special unless the caller says
    // so.
    if (isUserChanged || forceRun && data != null && old != null) {
        action(data)
    }
    isFirst = false
}

inline fun <T> UIState<T>.onNewShowAndCommitChanged(action: (T) -> Unit) {
    if (isUserChanged || isFirst && data != null && old != null) {
        data?.let(action)
    }
    // Committing data to old makes later calls skip until data changes again.
    old = data
    isFirst = false
}
