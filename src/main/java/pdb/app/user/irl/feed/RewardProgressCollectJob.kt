package pdb.app.user.irl.feed

import pdb.app.common.UserContext
import unnamed.t04

/**
 * Collects reward progress from the user configs flow and applies it to the overlay state.
 */
internal suspend fun FeedsPagerFragmentPerf.collectRewardProgress(userContext: UserContext) {
    // Each emitted progress drives updateRewardProgress; configs without progress are dropped by
    // UserConfigFlowMapper.
    t04.i(t04.b0(t04.A(UserConfigFlowMapper(userContext.userConfigsFlow())), 1)) { progress ->
        updateRewardProgress(progress)
    }
}
