/*
 * Maps a UserConfigs flow to the IRL enable flag by routing each collection of the source through
 * IrlSettingsMapper.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

internal class IrlSettingsFlow(private val source: Flow<UserConfigs>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(
            collector = IrlSettingsMapper(
                collector = collector
            )
        )
    }

}
