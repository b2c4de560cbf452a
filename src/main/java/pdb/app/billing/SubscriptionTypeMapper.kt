/*
 * Emits each remote config's subscriptionOfferType value as a string, or null when the config is
 * null or has no such key.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class SubscriptionTypeMapper(private val collector: FlowCollector<String?>) : FlowCollector<FirebaseRemoteConfig?> {
    override suspend fun emit(value: FirebaseRemoteConfig?) {
        collector.emit(value?.all?.get("subscriptionOfferType")?.asString())
    }
}
