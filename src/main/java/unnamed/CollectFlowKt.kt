/*
 * Turns a receive channel into flow output: createSharedFlow wraps it as a Flow that consumes the
 * channel, and collectAll re-emits each received element into the collector and reports the
 * outcome to ErrorReporter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.ChannelAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ensureActive

/**
 * Wraps this channel in a [Flow] that consumes the channel when collected.
 */
fun ReceiveChannel<Any?>.createSharedFlow(): Flow<Any?> = ChannelAsFlow(this, true)

suspend fun FlowCollector<Any?>.collectAll(
    flow: ReceiveChannel<Any?>,
) = collectImpl(flow, reportEvents = true)

private suspend fun FlowCollector<Any?>.collectImpl(
    flow: ReceiveChannel<Any?>,
    reportEvents: Boolean,
) {
    // Throws at once if the collecting coroutine is already cancelled, before any element is read.
    ensureActive()
    try {
        for (event in flow) emit(event)
    } catch (t: Throwable) {
        if (reportEvents) ErrorReporter.reportError(flow, t)
        throw t
    }
    // A null error is reported only after the channel closes without throwing.
    if (reportEvents) ErrorReporter.reportError(flow, null)
}
