/*
 * Turns a stream of user configs into a stream of their subscriptionOffer A/B test maps by passing
 * each config through AbTestSubscriptionMapper.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class AbTestFlowCollector(private val source: Flow<UserConfigs>) : Flow<Map<String, Any?>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>?>) {
        source.collect(collector = AbTestSubscriptionMapper(collector = collector))
    }
}
