/*
 * Passes a purchase popup downstream only if it is allowed and enough hours have passed since the
 * last recorded showing for the current user.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.TimeFormatter
import unnamed.MmkvStore.INSTANCE as MmkvStore

internal class PurchasePopupFilter(
    private val downstream: FlowCollector<PurchasePopup>,
) : FlowCollector<PurchasePopup> {
    override suspend fun emit(value: PurchasePopup) {
        // The comparison is strict, and minDisplayHour defaults to 48 when null; e.g. with no
        // minimum set, 50 elapsed hours passes but 48 does not.
        if (
            value.allow
            && TimeFormatter.toHours(
                timeDiffMs = System.currentTimeMillis() -
                    MmkvStore.getLong("LastPurchasePopupTime${UserContext.userId()}")
            ) > (value.minDisplayHour ?: 48)
        ) {
            downstream.emit(value)
        }
    }
}
