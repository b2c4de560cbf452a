package pdb.app.user.irl.feed

import pdb.app.network.IRLVoteRewardProgress
import pdb.app.network.UserConfigs

/**
 * Maps flow of [UserConfigs] to non-null [IRLVoteRewardProgress]. Used in [collectRewardProgress].
 */
internal class UserConfigFlowMapper(
    private val source: kotlinx.coroutines.flow.Flow<UserConfigs>
) : kotlinx.coroutines.flow.Flow<IRLVoteRewardProgress> {
    /**
     * Cold flow: each collect starts a new collection of the source, with no caching or sharing.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<IRLVoteRewardProgress>) {
        // Nulls are filtered inside the collector, so downstream sees only non-null progress
        // values.
        source.collect(RewardProgressFilter(collector))
    }
}
