@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class CatchFlowCollector<T>(
    private val upstream: Flow<T>,
    private val handler: suspend (FlowCollector<T>, Throwable?) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // On failure the handler gets a collector that rethrows instead of emitting
            catchEmitHandler(ThrowingCollector(e), handler, e)
            // The upstream failure always propagates, even when the handler returns normally.
            throw e
        }

        // Normal completion: run the handler with a context-checked collector
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // A null cause marks normal completion.
            handler(safeCollector, null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
