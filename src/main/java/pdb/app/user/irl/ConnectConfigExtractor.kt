/*
 * Unwraps each ConnectState into its config and passes it on; states whose config is null are
 * dropped and nothing is emitted for them.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector

import pdb.app.repo.connect.ConnectConfig


class ConnectConfigExtractor(
    private val collector: FlowCollector<ConnectConfig>,
) : FlowCollector<ConnectState> {
    override suspend fun emit(value: ConnectState) {
        val config = value.config ?: return
        collector.emit(config)
    }
}
