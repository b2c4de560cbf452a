/*
 * Passes a purchase popup downstream only when it is allowed and enough hours have passed since
 * the last recorded popup for this user.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore
import unnamed.TimeFormatter

internal class PurchasePopupFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(`value`: T) {
        `value` as PurchasePopup
        if (value.allow) {
            // With no stored time the default 0 makes the elapsed time huge, so the first popup
            // passes; e.g. 50 hours with no minimum set passes.
            val v = TimeFormatter.toHours(System.currentTimeMillis() - MmkvStore.INSTANCE.getLong("LastPurchaseNotifyPopupTime" + UserContext.getUserId(), 0L))
            // Hours since the last popup must exceed the configured minimum, 48 by default
            if (v > (value.minDisplayHour ?: 48)) {
                downstream.emit(value)
            }
        }
    }
}
