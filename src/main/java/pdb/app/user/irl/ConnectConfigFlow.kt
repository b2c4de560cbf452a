/*
 * Turns a flow of ConnectState into a flow of ConnectConfig by collecting the source through
 * ConnectConfigExtractor, so null configs never reach the downstream collector.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pdb.app.repo.connect.ConnectConfig


class ConnectConfigFlow(
    private val source: Flow<ConnectState>,
) : Flow<ConnectConfig> {
    override suspend fun collect(collector: FlowCollector<ConnectConfig>) {
        source.collect(ConnectConfigExtractor(collector))
    }
}
