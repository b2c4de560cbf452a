/*
 * Routes to a popup's target through the fragment lifecycle, then records the time.
 */
package pdb.app.user.irl

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.doOnResume

class PopupRouteAction(private val fragment: HomeConnectTabFragment) {

    suspend operator fun invoke(popup: PurchasePopup) {
        fragment.lifecycle.doOnResume(true) {
            Router.tryRoute(popup.meet)
            // AllowedPopupFilter reads this per-user key to hold back later popups.
            MmkvStore.putLong("LastPurchasePopupTime${UserContext.userId()}", System.currentTimeMillis())
        }
    }
}
