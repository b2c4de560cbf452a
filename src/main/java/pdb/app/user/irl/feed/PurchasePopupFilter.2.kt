package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.UserContext
import pdb.app.network.PurchasePopup
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.TimeConverter

internal class PurchasePopupFilter(private val downstream: FlowCollector<PurchasePopup>) : FlowCollector<PurchasePopup> {
    override suspend fun emit(value: PurchasePopup) {
        if (value.allow) {
            // Only pass the popup on once enough hours have gone by since it was last shown
            val elapsed = System.currentTimeMillis() -
                PreferenceStore.getLong("LastPurchasePopupTime${UserContext.currentUserId()}")
            // Defaults to 48 hours; e.g. 50 hours elapsed passes, exactly 48 does not since the
            // check is strict.
            if ((TimeConverter.millisToHours(elapsed) > (value.minDisplayHour ?: 48))) {
                downstream.emit(value)
            }
        }
    }
}
