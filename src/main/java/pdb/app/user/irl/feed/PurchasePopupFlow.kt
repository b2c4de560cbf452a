/*
 * Lets an allowed purchase popup through only after enough hours since the current user last saw
 * one, going by the time PurchasePopupHandler stores.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.TimeFormatter

class PurchasePopupFlow(private val upstream: Flow<PurchasePopup>) : Flow<PurchasePopup> {

    override suspend fun collect(collector: FlowCollector<PurchasePopup>) {
        upstream.collect {
            if (it.allow) {
                val elapsedHours = TimeFormatter.toHours(
                    System.currentTimeMillis() - MmkvStore.getLong("LastPurchasePopupTime" + UserContext.userId)
                )
                // The minimum gap defaults to 48 hours; the comparison is strict, so an elapsed
                // value of exactly 48 is held back.
                if (elapsedHours > (it.minDisplayHour ?: 48)) {
                    collector.emit(it)
                }
            }
        }
    }

}
