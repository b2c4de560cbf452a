/*
 * Forwards each user config's update config downstream and drops any whose appUpdateConfig is
 * null.
 */
package pdb.app

import pdb.app.network.AppUpdateConfig
import pdb.app.network.UserConfigs

import kotlinx.coroutines.flow.FlowCollector

class AppUpdateConfigFilter(
    private val downstream: FlowCollector<AppUpdateConfig>
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        // A null update config ends this emit, so the flow carries on with the next value.
        val config = value.appUpdateConfig ?: return
        downstream.emit(config)
    }
}
