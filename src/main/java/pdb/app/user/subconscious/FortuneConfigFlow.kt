/*
 * Turns a flow of UserConfigs into a flow of their fortune-telling config. Each collect subscribes
 * to upstream once and routes every value through FortuneConfigMapper.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.FortuneTellingConfig
import pdb.app.network.UserConfigs

internal class FortuneConfigFlow(private val upstream: Flow<UserConfigs>) :
    Flow<FortuneTellingConfig?> {
    override suspend fun collect(collector: FlowCollector<FortuneTellingConfig?>) {
        upstream.collect(FortuneConfigMapper(collector))
    }
}
