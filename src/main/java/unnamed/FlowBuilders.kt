/*
 * asFlow builds a cold Flow: every collect call runs block again inside a new coroutineScope and
 * hands it that collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T : Any?> runInScope(block: suspend CoroutineScope.() -> T): T {
    return coroutineScope(block)
}

@OptIn(kotlin.experimental.ExperimentalTypeInference::class)
fun <T> asFlow(@BuilderInference block: suspend CoroutineScope.(FlowCollector<T>) -> Unit): Flow<T> {
    // collect returns only once block and any coroutines it launched have finished.
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            runInScope { block(collector) }
        }
    }
}
