/*
 * Wraps any flow so that every collection routes its values through ReplySubmitFilter before they
 * reach the collector.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReplyFlowAdapter<T>(
    private val source: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ReplySubmitFilter(collector))
    }
}
