/*
 * Adapts a stream of remote config snapshots into a stream of their "autoLocale" strings by
 * wrapping each downstream collector in AutoLocaleMapCollector.
 */
package pdb.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AutoLocaleFlow(
    private val flow: Flow<FirebaseRemoteConfig>
) : Flow<String?> {

    override suspend fun collect(
        collector: FlowCollector<String?>
    ) {
        flow.collect(AutoLocaleMapCollector(collector))
    }
}
