/*
 * Cold flow that runs each upstream popup through a new PurchasePopupFilter per collect call,
 * dropping any that fail the allow or elapsed-time check.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup

class PurchasePopupFlow(
    private val upstream: Flow<PurchasePopup>,
) : Flow<PurchasePopup> {
    override suspend fun collect(collector: FlowCollector<PurchasePopup>) {
        upstream.collect(
            PurchasePopupFilter(
                downstream = collector,
            )
        )
    }
}
