/*
 * Forwards the "autoLocale" string of each config it receives to the wrapped collector, one
 * emission per input, with no filtering.
 */
package pdb.app

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AutoLocaleMapCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<FirebaseRemoteConfig> {

    override suspend fun emit(value: FirebaseRemoteConfig) {
        collector.emit(value.getString("autoLocale"))
    }
}
