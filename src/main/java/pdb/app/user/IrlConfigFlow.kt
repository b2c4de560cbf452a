/*
 * Cold flow that maps UserConfigs values to IRL settings and placeholders pairs. Each collect
 * subscribes to the upstream once and forwards values through an IrlConfigEmitter.
 */
package pdb.app.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.IRLPlaceHolders
import pdb.app.network.IRLSettings
import pdb.app.network.UserConfigs

/**
 * 把 UserConfigs 流转成 IRL 配置 Pair 流。
 */
internal class IrlConfigFlow(
    private val upstream: Flow<UserConfigs>,
) : Flow<Pair<IRLSettings?, IRLPlaceHolders?>> {
    override suspend fun collect(collector: FlowCollector<Pair<IRLSettings?, IRLPlaceHolders?>>) {
        upstream.collect(IrlConfigEmitter(collector))
    }
}
