/*
 * Fetches subscription data from the premium API and queries the matching store products from the
 * billing manager. For each product list, it forwards the product with the largest month value to
 * the given collector.
 */
package pdb.app.search.result

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import pdb.app.billing.BillingManager
import pdb.app.billing.PremiumApi
import pdb.app.repo.user.UserInfo
import unnamed.Logger as LogSink
import unnamed.Product
import unnamed.AuthState.request as callApi
import unnamed.catchErrors as catching
import unnamed.handleApiError

class PremiumGateCollector {
    suspend operator fun invoke(
        collector: FlowCollector<Product>,
        info: UserInfo,
    ) {
        val result = callApi(PremiumApi::class.java) {
            subscriptions()
        }
        result.error.handleApiError()
        BillingManager.getInstance()
            .queryProducts(result.data!!)
            .catching()
            .map { list ->
                LogSink.log { "Premium: ${list.joinToString(transform = PremiumTitleMapper)}" }
                // For example, among products with month values 1, 6 and 12, the 12-month product
                // is emitted.
                list.maxByOrNull { p ->
                    p.month
                }!!
            }.run {
                // emitAll suspends until the mapped product flow completes.
                collector.emitAll(this)
            }
    }
}
