/*
 * Casts each upstream value to BillingClient and emits it paired with the product, only when the
 * user id is non-null and non-empty.
 */
package pdb.app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Product

internal class UserIdCheckEmitter(
    private val downstream: FlowCollector<Pair<BillingClient, Product>>,
    private val userId: String?,
    private val product: Product
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value of another type throws ClassCastException before the user id is even checked.
        val resp = value as BillingClient
        if (userId != null && userId.isNotEmpty()) {
            downstream.emit(Pair(resp, product))
            return
        }
        throw RuntimeException("Invalid userId for billing")
    }
}
