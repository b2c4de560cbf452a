/*
 * Emits the purchasePopup field of each UserConfigs downstream as is, including null, since the
 * downstream collector accepts nullable popups.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

internal class PurchasePopupMapper(
    private val downstream: FlowCollector<PurchasePopup?>,
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        downstream.emit(value.purchasePopup)
    }
}
