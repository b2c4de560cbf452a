/*
 * Helpers for the custom flow wrappers: catchFlow and onStart wrap a flow in CatchFlowCollector or
 * OnStartFlowCollector, catchEmitHandler runs a catch handler on a given collector, and
 * rethrowEmitterError throws the error held by a ThrowingCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> catchEmitHandler(
    collector: FlowCollector<T>,
    handler: suspend (FlowCollector<T>, Throwable?) -> Unit,
    cause: Throwable?
) = collector.catchImpl(handler, cause)

fun <T> FlowCollector<T>.rethrowEmitterError() {
    if (this is ThrowingCollector) throw error
}

private suspend fun <T> FlowCollector<T>.catchImpl(
    handler: suspend (FlowCollector<T>, Throwable?) -> Unit, cause: Throwable?
) {
    val thisCollector = this;
    try {
        handler(thisCollector, cause)
    } catch (e: Throwable) {
        // If the handler throws something other than the cause, the cause is attached to it as
        // suppressed.
        if (cause != null && cause !== e) e.addSuppressed(cause)
        throw e
    }
}

public fun <T> Flow<T>.catchFlow(
    handler: suspend (FlowCollector<T>, Throwable?) -> Unit
): Flow<T> =
    CatchFlowCollector(this, handler)

fun <T> Flow<T>.onStart(action: suspend FlowCollector<T>.() -> Unit): Flow<T> = OnStartFlowCollector(
    action, this
)
