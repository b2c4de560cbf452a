/*
 * Exposes a remote config flow as a flow of cardBio strings, with one string for each config
 * emitted.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CardBioFlow(
    private val source: Flow<FirebaseRemoteConfig>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts its own collection of the source.
        source.collect(CardBioCollector(collector))
    }
}
