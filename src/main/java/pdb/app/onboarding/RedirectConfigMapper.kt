/*
 * Collector that forwards only the redirectToLite field of each user config, null included, with
 * one emission per config.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class RedirectConfigMapper(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        downstream.emit(value.redirectToLite)
    }
}
