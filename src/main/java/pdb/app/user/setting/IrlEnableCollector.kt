/*
 * Maps a flow of user configs to their enable flag by collecting the source through
 * IrlEnableMapper.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class IrlEnableCollector(private val source: Flow<UserConfigs>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(IrlEnableMapper(collector))
    }
}
