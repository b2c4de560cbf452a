/*
 * Passes each emitted value to a wrapped flow collector inside the given coroutine context without
 * dispatching.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class UndispatchedContextCollector(
    collector: FlowCollector<Any?>,
    private val context: CoroutineContext,
) : FlowCollector<Any?> {
    /**
     * The context's thread context elements are worked out once here and reused on every emit.
     */
    private val countOrElement = threadContextElements(context)

    // Forwards each value to the wrapped collector
    private val emitBlock: suspend (Any?) -> Unit = { collector.emit(it) }

    /**
     * Each emit runs emitBlock in the stored context with the precomputed elements.
     */
    override suspend fun emit(value: Any?) {
        withContextUndispatched(context, value, countOrElement, emitBlock)
    }
}
