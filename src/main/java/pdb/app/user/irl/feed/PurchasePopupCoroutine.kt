/*
 * Waits until the fragment lifecycle is resumed, then routes to the popup's meet target and
 * records the current time under a per-user key.
 */
package pdb.app.user.irl.feed

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.doOnResume

internal class PurchasePopupCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(popup: PurchasePopup) {
        perf.lifecycle.doOnResume(true) {
            routeAndRecordPurchasePopup(popup)
        }
    }

    private fun routeAndRecordPurchasePopup(popup: PurchasePopup) {
        Router.tryRoute(popup.meet)

        MmkvStore.putLong(
            "LastPurchasePopupTime${UserContext.userId()}",
            System.currentTimeMillis(),
        )
    }
}
