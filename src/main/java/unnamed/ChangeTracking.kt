package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

// Passes true with the first collected value and false with every later one.
suspend inline fun <T> StateFlow<T>.collectWithCurrentNextFlag(crossinline action: suspend (T, Boolean) -> Unit) {
    var isCurrent = true
    collectLatest {
        action(it, isCurrent)
        isCurrent = false
    }
}

inline fun UIState.Companion.create(): UIState = UIState(data = null, old = null)

/**
 * The previous state's data becomes old, so isUserChanged compares the new value with the one
 * before it.
 */
fun UIState?.continueWith(new: Any?): UIState = UIState(data = new, old = this?.data)

val UIState.isUserChanged get() = data != old

inline fun UIState.onNewShow(action: (Any?) -> Unit) {
    // Runs when data differs from old, or on the first call when both are non-null; null data
    // never reaches the action.
    if (isUserChanged || isCurrent && data != null && old != null) {
        data?.let(action)
    }
    isCurrent = false
}

// Like onNewShow, but the action also runs when data is null.
inline fun UIState.onNewShowNullable(action: (Any?) -> Unit) {
    if (isUserChanged || isCurrent && data != null && old != null) {
        action(data)
    }
    isCurrent = false
}

inline fun UIState.onNewShow(forceRun: Boolean, action: (Any?) -> Unit) {
    // Here forceRun replaces isCurrent, so the first call is not special unless the caller says
    // so.
    if (isUserChanged || forceRun && data != null && old != null) {
        action(data)
    }
    isCurrent = false
}

inline fun UIState.onNewShowAndCommitChanged(action: (Any?) -> Unit) {
    if (isUserChanged || isCurrent && data != null && old != null) {
        data?.let(action)
    }
    // Committing data to old makes later calls skip until data changes again.
    old = data
    isCurrent = false
}
