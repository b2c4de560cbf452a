/*
 * Exposes the purchasePopup of each user-config emission as its own flow, wrapping the downstream
 * collector in a new PurchasePopupEmitter on every collection.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

class PurchasePopupCollector2(private val upstream: Flow<UserConfigs>) : Flow<PurchasePopup?> {
    override suspend fun collect(collector: FlowCollector<PurchasePopup?>) {
        upstream.collect(PurchasePopupEmitter(collector))
    }
}
