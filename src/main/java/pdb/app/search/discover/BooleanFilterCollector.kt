/*
 * Filters Boolean values at the collector level, handing the downstream nothing for true inputs
 * and never suspending on them.
 */
package pdb.app.search.discover

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(input: Boolean) {
        // Only false values are passed on
        if (!input) {
            downstream.emit(input)
        }
    }
}
