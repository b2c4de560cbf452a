package pdb.app.user.irl.feed

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore

internal class PurchasePopupCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(popup: PurchasePopup) {
        // Routing waits for the lifecycle to resume. The timestamp is written only after routing
        // is attempted.
        perf.lifecycle.doOnResume(resumeInBlocking = true) {
            routeAndRecordPurchasePopup(popup)
        }
    }

    private fun routeAndRecordPurchasePopup(popup: PurchasePopup) {
        Router.tryRoute(popup.meet)

        // This per-user key is the same one PurchasePopupFilter reads for its cooldown check.
        MmkvStore.putLong(
            key = "LastPurchasePopupTime${UserContext.userId()}",
            value = System.currentTimeMillis(),
        )
    }
}
