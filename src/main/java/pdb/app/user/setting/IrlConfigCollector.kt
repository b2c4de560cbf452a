/*
 * Turns each upstream value into an ABTestConfig built from its IRL settings and placeholders, and
 * passes it on.
 */
package pdb.app.user.setting

import pdb.app.network.UserConfigs
import unnamed.ABTestConfig

class IrlConfigCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<ABTestConfig>) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The unchecked cast throws ClassCastException, or NullPointerException for null, when the
        // value is not UserConfigs.
        val userConfig = value as UserConfigs
        collector.emit(ABTestConfig(userConfig.irlSettings, userConfig.irlPlaceholders))
    }
}
