/*
 * Re-emits upstream values only when the selected key is not equivalent to the last emitted key.
 * The first value always passes. The file-level suppression gives access to the coroutines
 * library's internal NULL marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

internal class DistinctUntilChangedFlow<T>(
    private val upstream: Flow<T>,
    private val keySelector: (value: T) -> Any?,
    private val areEquivalent: (old: Any?, new: Any?) -> Boolean,
) : Flow<T> {
    override suspend fun collect(
        collector: FlowCollector<T>,
    ) {
        // NULL marks that no key has been seen yet, so a genuine null key is still compared
        // normally.
        var oldKey: Any? = NULL
        upstream.collect { value ->
            val newKey = keySelector(value)
            if (oldKey === NULL || !areEquivalent(oldKey, newKey)) {
                oldKey = newKey
                collector.emit(value)
            }
        }
    }
}
