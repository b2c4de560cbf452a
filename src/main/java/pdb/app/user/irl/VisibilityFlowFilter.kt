/*
 * Flow that collects a Boolean source through FalseOnlyFilter, so only false values reach the
 * nullable downstream collector.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibilityFlowFilter(
    private val source: Flow<Boolean>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(FalseOnlyFilter(collector))
    }
}
