/*
 * Turns each user-config update into one Boolean, whether IRL settings exist and are enabled, and
 * passes it downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class IrlEnableCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        val irlSettings = value.irlSettings
        // Absent settings yield false, never null.
        val enabled = irlSettings != null && irlSettings.enable
        collector.emit(enabled)
    }
}
