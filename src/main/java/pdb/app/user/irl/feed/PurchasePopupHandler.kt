/*
 * Hands the popup to the fragment lifecycle's doOnResume; the callback routes to the popup's
 * target and stores the time under a per-user key that PurchasePopupFlow reads to space out
 * popups.
 */
package pdb.app.user.irl.feed

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.doOnResume

class PurchasePopupHandler(private val fragment: FeedsPagerFragment) {

    suspend operator fun invoke(popup: PurchasePopup) {
        fragment.lifecycle.doOnResume(true) {
            showPopup(popup)
        }
    }

    private fun showPopup(popup: PurchasePopup) {
        Router.tryRoute(popup.meet)
        MmkvStore.putLong("LastPurchasePopupTime" + UserContext.userId, System.currentTimeMillis())
    }

}
