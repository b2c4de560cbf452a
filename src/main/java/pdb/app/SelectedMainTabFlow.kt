package pdb.app

import pdb.app.network.UserConfigs
import unnamed.Flow
import unnamed.FlowCollector

/**
 * Exposes the selectedMainTab of each UserConfigs emission as its own flow.
 */
class SelectedMainTabFlow(
    private val flow: Flow<UserConfigs>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(SelectedMainTabCollector(collector))
    }
}
