/*
 * Forwards each remote config it receives to the wrapped collector as the string stored under the
 * key soulLayout.
 */
package pdb.app.user.irl.soul

import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class SoulLayoutMapper(
    private val collector: FlowCollector<String>,
) : FlowCollector<FirebaseRemoteConfig> {
    override suspend fun emit(value: FirebaseRemoteConfig) {
        collector.emit(value.getString("soulLayout"))
    }
}
