/*
 * A flow that re-emits its source through ChunkedFlowCollector, so collectors receive copied
 * lists.
 */
package pdb.app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {

        source.collect(ChunkedFlowCollector(collector))
    }
}
