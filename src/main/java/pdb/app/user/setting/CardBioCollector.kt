package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CardBioCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<StringResolver> {
    /**
     * Emits once per upstream value, in order, including null results, with no filtering of
     * repeats.
     */
    override suspend fun emit(value: StringResolver) {
        collector.emit(value.getString("cardBio"))
    }
}
