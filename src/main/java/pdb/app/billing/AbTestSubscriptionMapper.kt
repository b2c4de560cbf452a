/*
 * Emits each config's subscriptionOffer A/B test entry downstream, or null when abTests is missing
 * or that entry is not a map.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class AbTestSubscriptionMapper(private val collector: FlowCollector<Map<String, Any?>?>) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        collector.emit(value.abTests?.get("subscriptionOffer") as? Map<String, Any?>)
    }
}
