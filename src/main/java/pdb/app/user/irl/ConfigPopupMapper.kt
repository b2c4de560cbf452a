/*
 * Forwards only the purchase popup of each collected config, and emits null too when a config has
 * none.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

class ConfigPopupMapper(private val downstream: FlowCollector<PurchasePopup?>) : FlowCollector<UserConfigs> {

    override suspend fun emit(value: UserConfigs) {

        downstream.emit(value.purchasePopup)
    }
}
