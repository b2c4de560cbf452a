package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as StringResolver

class SubscriptionTypeMapper(private val collector: FlowCollector<String?>) : FlowCollector<StringResolver?> {
    override suspend fun emit(value: StringResolver?) {
        // Null resolver, missing prop or missing string value all emit null.
        collector.emit(value?.all?.get("subscriptionOfferType")?.asString())
    }
}
