package pdb.app.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

/**
 * Exposes only the configured default tab from a stream of user configs.
 * A missing community config gives null.
 */
class DefaultTabFlow(
    private val flow: Flow<UserConfigs>,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(DefaultTabCollector(collector))
    }
}
