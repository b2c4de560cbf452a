/*
 * Maps each UserConfigs to its redirectToLite value, null included, and emits it downstream
 * unchanged.
 */
package pdb.app

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.FlowCollector

class RedirectToLiteCollector(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<UserConfigs> {
    override suspend fun emit(data: UserConfigs) {
        collector.emit(data.redirectToLite)
    }
}
