package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** Ends the flow quietly on an error, which is logged; cancellation still passes through. */
fun <T> Flow<T>.catchError(tag: String = "Flow"): Flow<T> = catch { error ->
    if (error is CancellationException) throw error
    Logger.logE(tag, error)
}
