/*
 * Keeps the "meTime" overlay action in step with the config's first component: any value other
 * than the meTime status queues the action, and the meTime status clears it.
 */
package pdb.app.user.irl.feed

import pdb.app.repo.user.FeelingStatus
import unnamed.ABTestConfig

internal class FeelingStatusCollector(private val fragment: HomeFeedsFragment) {
    suspend operator fun invoke(value: ABTestConfig) {
        val (config, statusId) = value
        if (config != FeelingStatus.meTime().status) {
            fragment.addOverlayAction(HomeFeedsFragment.OverlayAction("meTime", 0))
        } else {
            fragment.clearOverlayAction("meTime")
        }
    }
}
