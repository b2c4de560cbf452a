/*
 * Wraps the upstream popup flow so that each collector receives only the popups
 * PurchasePopupFilter lets through, checked as each popup is emitted.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup

internal class PurchasePopupFlow(private val upstream: Flow<PurchasePopup>) : Flow<PurchasePopup> {
    override suspend fun collect(collector: FlowCollector<PurchasePopup>) {
        upstream.collect(PurchasePopupFilter(collector))
    }
}
