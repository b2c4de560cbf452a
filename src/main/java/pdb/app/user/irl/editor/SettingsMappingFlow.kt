/*
 * Exposes a flow of the IRL settings found in each user config that the source flow emits, keeping
 * null settings as they are.
 */
package pdb.app.user.irl.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.IRLSettings
import pdb.app.network.UserConfigs

/**
 * Flow projecting UserConfigs -> IRLSettings.
 */
class SettingsMappingFlow(
    private val source: Flow<UserConfigs>,
) : Flow<IRLSettings?> {
    override suspend fun collect(collector: FlowCollector<IRLSettings?>) {
        // Every source value is passed on by IrlSettingsEmitter, one at a time, in the collector's
        // own coroutine.
        source.collect(IrlSettingsEmitter(collector))
    }
}
