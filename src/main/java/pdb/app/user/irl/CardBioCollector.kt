package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Adapts a flow of FirebaseRemoteConfig into a flow of String by resolving each value.
 */
class CardBioCollector(private val collector: FlowCollector<String>) : FlowCollector<FirebaseRemoteConfig> {

    override suspend fun emit(value: FirebaseRemoteConfig) {
        // Each value is resolved under the "cardBio" key and passed on in order.
        val cardBio = value.getString("cardBio")
        collector.emit(cardBio)
    }
}
