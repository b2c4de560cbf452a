/*
 * Flow that passes the source's redirect values through RedirectFilter, so only true values reach
 * the collector.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedirectCollector(private val source: Flow<Boolean?>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(RedirectFilter(collector))
    }
}
