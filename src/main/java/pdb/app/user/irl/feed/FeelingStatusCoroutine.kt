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
