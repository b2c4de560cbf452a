package pdb.app.user.irl.soul

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

/**
 * Maps user configs to whether IRL is enabled, for use with collectLatest.
 */
internal class UserConfigFlowCollector(
    private val upstream: Flow<UserConfigs>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IrlEnabledMapper(collector))
    }
}
