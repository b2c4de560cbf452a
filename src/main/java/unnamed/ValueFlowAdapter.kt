/*
 * Presents a value getter plus a change flow as a StateFlow. Each collector gets its own
 * deduplicated state flow, scoped to its collection.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class ValueFlowAdapter<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>
) : StateFlow<T> {

    override val replayCache: List<T> get() = listOf(value)

    override val value: T get() = getValue()

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            flow
                .distinctUntilChanged()
                .stateIn(this)
                .collect(collector)
        }
    }
}
