/*
 * Forwards only false values, widened to Boolean?; each true value is dropped without emitting.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector

class FalseOnlyFilter(private val collector: FlowCollector<Boolean?>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) collector.emit(value)
    }
}
