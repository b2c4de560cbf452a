/*
 * Routes a purchase popup once the fragment is resumed and records when that happened, per user,
 * under the key PurchasePopupFilter reads to space popups apart.
 */
package pdb.app.user.irl.feed

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.doOnResume

internal class PurchasePopupCollector(private val fragment: HomeFeedsFragment) {

    private companion object {
        fun routePopup(popup: PurchasePopup) {
            Router.tryRoute(popup.meet)
            // Written after the route attempt, as the current time in milliseconds.
            PreferenceStore.putLong(
                "LastPurchasePopupTime${UserContext.currentUserId()}",
                System.currentTimeMillis()
            )
        }
    }

    suspend operator fun invoke(popup: PurchasePopup) {
        fragment.lifecycle.doOnResume(true) { routePopup(popup) }
    }
}
