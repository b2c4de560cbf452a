/*
 * Collector adapter used by IrlConfigFlow, in which each incoming UserConfigs value yields exactly
 * one pair downstream.
 */
package pdb.app.user

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.IRLPlaceHolders
import pdb.app.network.IRLSettings
import pdb.app.network.UserConfigs

/**
 * 把 UserConfigs 中的 irlSettings 与 irlPlaceholders 两个字段组成
 * Pair<IRLSettings?, IRLPlaceHolders?> 发给下游。
 */
internal class IrlConfigEmitter(
    private val downstream: FlowCollector<Pair<IRLSettings?, IRLPlaceHolders?>>,
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        // Both fields are forwarded as they are, nulls included, with no filtering or
        // deduplication.
        downstream.emit(Pair(value.irlSettings, value.irlPlaceholders))
    }
}
