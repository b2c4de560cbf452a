/*
 * Forwards each user config to the wrapped collector as true only when irlSettings exists with
 * enable set to true.
 */
package pdb.app.user.irl.soul

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

internal class IrlEnabledMapper(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        val enable = value.irlSettings?.enable == true
        collector.emit(enable)
    }
}
