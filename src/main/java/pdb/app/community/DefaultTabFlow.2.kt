package pdb.app.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

/**
 * Exposes only the community default tab from each config; a missing community config gives null.
 */
private data class DefaultTabFlow(
    private val flow: Flow<UserConfigs>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(DefaultTabFlowCollector(collector))
    }
}
