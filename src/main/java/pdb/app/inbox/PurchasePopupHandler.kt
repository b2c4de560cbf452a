/*
 * Through doOnResume, routes an accepted popup's notification, then records the time under the key
 * PurchasePopupFilter reads, which restarts its wait window.
 */
package pdb.app.inbox

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore
import unnamed.doOnResume

internal class PurchasePopupHandler(
    private val fragment: InboxV2Fragment
) : suspend (PurchasePopup) -> Unit {

    override suspend operator fun invoke(purchasePopup: PurchasePopup) {
        fragment.lifecycle.doOnResume(true) { routeAndRecordPopup(purchasePopup) }
    }

    private fun routeAndRecordPopup(popup: PurchasePopup) {
        Router.tryRoute(popup.notification)
        // Keyed by user id, so each user has a separate window; it is stored after routing.
        MmkvStore.INSTANCE.putLong("LastPurchaseNotifyPopupTime" + UserContext.getUserId(), System.currentTimeMillis())
    }
}
