/*
 * Runs the start action before the upstream flow, so anything it emits reaches the collector ahead
 * of upstream values; a throw from the action skips upstream entirely.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

public class OnStartFlowCollector<T>(
    private val onStart: suspend FlowCollector<T>.() -> Unit,
    private val upstream: Flow<T>
) : Flow<T>{
    override suspend fun collect(collector: FlowCollector<T>) {
        // The start action emits through a context-checked collector
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.onStart()
        } finally {
            safeCollector.releaseIntercepted()
        }
        // Upstream gets the original collector, not the safe one.
        upstream.collect(collector)
    }
}
