package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps this channel in a [Flow] that consumes the channel when collected.
 */
fun CancellableScope.createSharedFlow(): Flow<Any?> = ChannelAsFlow(this, true)

suspend fun FlowCollector<Any?>.collectAll(
    flow: CancellableScope,
) = collectImpl(flow, reportEvents = true)

private suspend fun FlowCollector<Any?>.collectImpl(
    flow: CancellableScope,
    reportEvents: Boolean,
) {
    ensureActive()
    // Any failure, cancellation included, is reported with its cause and rethrown. A normal end is
    // reported with null.
    try {
        for (event in flow) emit(event)
    } catch (t: Throwable) {
        if (reportEvents) ErrorReporter.onSignal(flow, t)
        throw t
    }
    if (reportEvents) ErrorReporter.onSignal(flow, null)
}
