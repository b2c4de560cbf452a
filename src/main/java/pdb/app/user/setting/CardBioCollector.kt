/*
 * Pulls the cardBio string from each remote config it receives and passes that string on to the
 * wrapped collector.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CardBioCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<FirebaseRemoteConfig> {
    override suspend fun emit(value: FirebaseRemoteConfig) {
        collector.emit(value.getString("cardBio"))
    }
}
