package pdb.app.user.irl

import unnamed.withValue

/**
 * Implements Function1 so this object can be passed wherever a state-update function is expected.
 */
object LoadingStateUpdater : Function1<HomeFeedsViewModel.GuideState, HomeFeedsViewModel.GuideState> {
    fun markLoaded(e: HomeFeedsViewModel.GuideState): HomeFeedsViewModel.GuideState {
        // Only this flag changes; copy keeps every other field.
        return e.copy(
            showIrlGuideForOldUser = e.showIrlGuideForOldUser.withValue(true),
        )
    }
    override fun invoke(p1: HomeFeedsViewModel.GuideState): HomeFeedsViewModel.GuideState {
        return markLoaded(p1)
    }
}
