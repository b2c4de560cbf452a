/*
 * Maps each user configs value to its purchase popup entry, passing null through when the configs
 * carry none.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

class PurchasePopupConfigFlow(private val upstream: Flow<UserConfigs>) : Flow<PurchasePopup?> {

    override suspend fun collect(collector: FlowCollector<PurchasePopup?>) {
        upstream.collect {
            collector.emit(it.purchasePopup)
        }
    }

}
