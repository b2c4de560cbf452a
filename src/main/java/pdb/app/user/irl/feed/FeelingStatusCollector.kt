package pdb.app.user.irl.feed

import pdb.app.repo.user.FeelingStatus
import unnamed.ABTestConfig

internal class FeelingStatusCollector(private val fragment: HomeFeedsFragment) {
    suspend operator fun invoke(value: ABTestConfig) {
        val (config, statusId) = value
        // Queues the "meTime" overlay (turn me time off) unless the status is the default, hidden
        // one, in which case any queued one is removed.
        if (config != FeelingStatus.feelingStatusHide.status) {
            fragment.addOverlayAction(HomeFeedsFragment.OverlayAction("meTime", 0))
        } else {
            fragment.removeOverlayAction("meTime")
        }
    }
}
