package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/*
 * Factories of ResultState2 (a loaded value with where loading it stands) and the setters of a
 * state flow holding one. Every new state gets a fresh token, so a state flow passes on a repeated
 * state (a second error, a reload with equal data) to its collectors.
 */

private fun newToken(): Long = System.nanoTime()

fun <T> ResultState2.Companion.noneStateOf(): ResultState2<T> = ResultState2(null, LoadState.NONE, newToken())

fun <T> ResultState2.Companion.emptyStateOf(): ResultState2<T> = ResultState2(null, LoadState.EMPTY, newToken())

fun <T> ResultState2.Companion.loadingStateOf(): ResultState2<T> = ResultState2(null, LoadState.LOADING, newToken())

fun <T> ResultState2.Companion.errorStateOf(): ResultState2<T> = ResultState2(null, LoadState.ERROR, newToken())

fun <T> ResultState2.Companion.successStateOf(data: T): ResultState2<T> = ResultState2(data, LoadState.SUCCESS, newToken())

/** Success with the given value. */
fun <T> MutableStateFlow<ResultState2<T>>.setSuccessValue(data: T) {
    value = ResultState2.successStateOf(data)
}

/** Loading, keeping the value held so far. */
fun <T> MutableStateFlow<ResultState2<T>>.setLoadingState() {
    value = value.copy(state = LoadState.LOADING, token = newToken())
}

/** Error, keeping the value held so far. */
fun <T> MutableStateFlow<ResultState2<T>>.setErrorState() {
    value = value.copy(state = LoadState.ERROR, token = newToken())
}

/** Loading, unless a value is already held (a reload then keeps showing it). */
fun <T> MutableStateFlow<ResultState2<T>>.setLoadingStateIfEmpty() {
    if (value.result == null) setLoadingState()
}

/** Error, unless a value is already held (a failed reload then keeps showing it). */
fun <T> MutableStateFlow<ResultState2<T>>.setErrorStateIfEmpty() {
    if (value.result == null) setErrorState()
}

/** Loaded, with nothing to show. */
fun <T> MutableStateFlow<ResultState2<T>>.setEmptyState() {
    value = ResultState2.emptyStateOf()
}

/** Runs [change] on the value held, if any, and emits it again as a new success state. */
fun <T> MutableStateFlow<ResultState2<T>>.reEmitFun(change: T.() -> Unit) {
    val held = value.value ?: return
    held.change()
    value = ResultState2.successStateOf(held)
}
