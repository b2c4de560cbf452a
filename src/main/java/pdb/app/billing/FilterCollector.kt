/*
 * Flow that collects upstream through CollectEmitFilter, so downstream sees true for zero codes
 * and collection fails otherwise.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
    private val upstream: Flow<*>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CollectEmitFilter(collector))
    }
}
