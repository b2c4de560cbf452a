package pdb.app.user.irl.feed

import pdb.app.repo.user.FeelingStatus

suspend fun FeedsPagerFragment.updateMeTime(state: Pair<Int?, Boolean>) {
    val (obStatus, _) = state

    val status = FeelingStatus.feelingStatusHide.status
    // Anything other than the default feeling status, null included, queues the meTime overlay at
    // index 0.
    if (obStatus == null || obStatus != status) {
        onOverlayAction(FeedsPagerFragment.OverlayAction("meTime", 0))
    } else {
        removeOverlayActionFor("meTime")
    }
}

internal class FeelingStatusCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(pair: Pair<Int?, Boolean>) {
        val (statusId, _) = pair
        val newStatus = FeelingStatus.meTime().status
        // Any status other than meTime, including null, turns the relationship filter off and
        // queues the "meTime" overlay at priority 0. A match turns the filter on and takes the
        // "meTime" overlay off.
        if (statusId != newStatus) {
            val overlayState = perf.overlayStateLiveData
            // A null overlay state stays null.
            overlayState.value = overlayState.value?.copy(
                useRelationshipStatusFilter = false,
            )
            perf.onOverlayAction(FeedsPagerFragment.OverlayAction("meTime", 0))
        } else {
            val overlayState = perf.overlayStateLiveData
            overlayState.value = overlayState.value?.copy(
                useRelationshipStatusFilter = true,
            )
            perf.removeOverlayActionFor("meTime")
        }
    }
}
