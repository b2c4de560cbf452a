/*
 * Forwards each config's purchase popup downstream, including null, so configs without a popup
 * reach collectors as null values.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

class PurchasePopupEmitter(private val collector: FlowCollector<PurchasePopup?>) : FlowCollector<UserConfigs> {

    override suspend fun emit(value: UserConfigs) {
        collector.emit(value.purchasePopup)
    }
}
