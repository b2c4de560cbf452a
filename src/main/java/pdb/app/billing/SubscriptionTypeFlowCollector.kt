/*
 * Turns a stream of remote config instances into a stream of their subscriptionOfferType values by
 * passing each through SubscriptionTypeMapper.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class SubscriptionTypeFlowCollector(private val source: Flow<FirebaseRemoteConfig?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(collector = SubscriptionTypeMapper(collector = collector))
    }
}
