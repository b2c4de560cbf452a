/*
 * Forwards the reward progress of each user config to the downstream collector and skips configs
 * whose progress is null.
 */
package pdb.app.user.irl.feed

import pdb.app.network.IRLVoteRewardProgress
import pdb.app.network.UserConfigs

internal class RewardProgressFilter(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<IRLVoteRewardProgress>
) : kotlinx.coroutines.flow.FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        value.irlVoteRewardProgress?.let { downstream.emit(it) }
    }
}
