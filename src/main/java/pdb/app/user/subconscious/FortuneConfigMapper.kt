/*
 * Collector adapter that forwards the fortuneTellingConfig of each UserConfigs downstream, null
 * values included, one emission per upstream value.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.FortuneTellingConfig
import pdb.app.network.UserConfigs

internal class FortuneConfigMapper(private val downstream: FlowCollector<FortuneTellingConfig?>) :
    FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        downstream.emit(value.fortuneTellingConfig)
    }
}
