/*
 * Wraps the summary flow so that each summary is emitted downstream as its allNotify count.
 */
package pdb.app.search.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.inbox.Summary

class NotifyCountFlow(private val upstream: Flow<Summary>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(NotifyCountMapper(collector))
    }
}
