/*
 * Emits the selectedMainTab of each UserConfigs downstream, null included, one value per config
 * received.
 */
package pdb.app

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.FlowCollector

class SelectedMainTabCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<UserConfigs> {
    override suspend fun emit(data: UserConfigs) {
        collector.emit(data.selectedMainTab)
    }
}
