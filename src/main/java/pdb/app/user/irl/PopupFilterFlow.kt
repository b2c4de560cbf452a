/*
 * Lets through only allowed popups last shown more than their minimum display hours ago, 48 by
 * default.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup

class PopupFilterFlow(private val upstream: Flow<PurchasePopup>) : Flow<PurchasePopup> {

    override suspend fun collect(collector: FlowCollector<PurchasePopup>) {
        upstream.collect(AllowedPopupFilter(collector))
    }
}
