package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.TimeFormatter

class AllowedPopupFilter(private val downstream: FlowCollector<PurchasePopup>) : FlowCollector<PurchasePopup> {

    // Passes the popup on only once enough hours have gone by since it was last shown.
    override suspend fun emit(value: PurchasePopup) {
        // Popups the server marks as not allowed are dropped before any time check.
        if (!value.allow) return
        val lastTime = MmkvStore.getLong("LastPurchasePopupTime${UserContext.userId()}")
        // Hours since last shown must exceed minDisplayHour (48 if null); e.g. shown 48 hours ago
        // with no limit is still dropped.
        if (TimeFormatter.millisToHours(System.currentTimeMillis() - lastTime) <= (value.minDisplayHour ?: 48)) return
        downstream.emit(value)
    }
}
