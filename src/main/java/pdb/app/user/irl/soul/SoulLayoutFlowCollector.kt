/*
 * Wraps a remote config flow as a string flow. Each collection subscribes upstream through
 * SoulLayoutMapper and emits the soulLayout value for every config.
 */
package pdb.app.user.irl.soul

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class SoulLayoutFlowCollector(
    private val upstream: Flow<FirebaseRemoteConfig>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SoulLayoutMapper(collector))
    }
}
