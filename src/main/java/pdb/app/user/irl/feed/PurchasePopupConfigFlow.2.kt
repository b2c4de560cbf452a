/*
 * Cold flow that extracts the purchasePopup field from each upstream UserConfigs, using a fresh
 * PurchasePopupMapper on every collect call so each collector gets its own mapper.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

class PurchasePopupConfigFlow(
    private val upstream: Flow<UserConfigs>,
) : Flow<PurchasePopup> {
    override suspend fun collect(collector: FlowCollector<PurchasePopup>) {
        upstream.collect(
            PurchasePopupMapper(
                downstream = collector,
            )
        )
    }
}
