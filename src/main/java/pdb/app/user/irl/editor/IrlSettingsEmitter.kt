package pdb.app.user.irl.editor

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.IRLSettings
import pdb.app.network.UserConfigs

/**
 * Collector around the downstream collector that projects
 * UserConfigs -> IRLSettings.
 */
class IrlSettingsEmitter(
    private val downstream: FlowCollector<IRLSettings?>,
) : FlowCollector<UserConfigs> {
    /**
     * Forwards one value downstream for each upstream config, so a null irlSettings is passed
     * through as null.
     */
    override suspend fun emit(value: UserConfigs) {
        downstream.emit(value.irlSettings)
    }
}
