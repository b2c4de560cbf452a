/*
 * Wraps an upstream flow so each collector receives only the values PurchasePopupFilter lets
 * through.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PurchasePopupFlow<T>(
    private val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(PurchasePopupFilter(collector))
    }
}
