/*
 * Flow that pairs each upstream billing client with the fixed product via UserIdCheckEmitter,
 * which throws instead when the user id is null or empty.
 */
package pdb.app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Product

internal class UserIdCheckCollector(
    private val upstream: Flow<*>,
    private val userId: String?,
    private val product: Product
) : Flow<Pair<BillingClient, Product>> {
    override suspend fun collect(collector: FlowCollector<Pair<BillingClient, Product>>) {
        upstream.collect(UserIdCheckEmitter(collector, userId, product))
    }
}
