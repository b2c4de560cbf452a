/*
 * Maps every upstream value, whatever it holds, to the result of getBillingClient(billingManager)
 * and emits it; a null result throws NullPointerException.
 */
package pdb.app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.FlowCollector

internal class BoolMapEmitter(
    private val downstream: FlowCollector<BillingClient>,
    private val billingManager: BillingManager
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(getBillingClient(billingManager)!!)
    }
}
