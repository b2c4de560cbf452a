package pdb.app

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Reads the "autoLocale" string from every resolver emission; the result may be null.
 */
class AutoLocaleMapCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<StringResolver> {

    override suspend fun emit(value: StringResolver) {
        collector.emit(value.getString("autoLocale"))
    }
}
