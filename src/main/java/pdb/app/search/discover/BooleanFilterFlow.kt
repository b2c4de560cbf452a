/*
 * Wraps an upstream Boolean flow so that each collection routes its values through a
 * BooleanFilterCollector, which yields only the false ones.
 */
package pdb.app.search.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFilterCollector(collector))
    }
}
