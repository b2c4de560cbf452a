/*
 * Flow that ignores what upstream emits and, through BoolMapEmitter, emits the billing client from
 * the billing manager once per upstream value.
 */
package pdb.app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BoolMapCollector(
    private val upstream: Flow<*>,
    private val billingManager: BillingManager
) : Flow<BillingClient> {
    override suspend fun collect(collector: FlowCollector<BillingClient>) {
        upstream.collect(BoolMapEmitter(collector, billingManager))
    }
}
