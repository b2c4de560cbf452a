package pdb.app.user.irl.feed

import pdb.app.repo.user.FeelingStatus

internal class FeelingStatusCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(pair: Pair<Int?, Boolean>) {
        val (statusId, _) = pair
        val newStatus = FeelingStatus.meTime().status
        // Any status other than meTime, including null, turns the relationship filter off and
        // queues the "meTime" overlay at priority 0. A match turns the filter on and passes
        // "meTime" to onFilterSelected.
        if (statusId != newStatus) {
            val overlayState = perf.overlayStateLiveData
            // A null overlay state stays null.
            overlayState.value = overlayState.value?.copy(
                useRelationshipStatusFilter = false,
            )
            perf.onOverlayAction(FeedsPagerFragmentPerf.OverlayAction("meTime", 0))
        } else {
            val overlayState = perf.overlayStateLiveData
            overlayState.value = overlayState.value?.copy(
                useRelationshipStatusFilter = true,
            )
            perf.onFilterSelected("meTime")
        }
    }
}
