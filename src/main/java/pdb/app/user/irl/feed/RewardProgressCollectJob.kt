package pdb.app.user.irl.feed

import pdb.app.common.UserContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Collects reward progress from the user configs flow and applies it to the overlay state.
 */
internal suspend fun FeedsPagerFragmentPerf.collectRewardProgress(userContext: UserContext) {
    // Each emitted progress drives updateRewardProgress; configs without progress are dropped by
    // UserConfigFlowMapper.
    UserConfigFlowMapper(userContext.userConfigsFlow()).distinctUntilChanged().drop(1).collect { progress ->
        updateRewardProgress(progress)
    }
}
