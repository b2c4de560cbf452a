/*
 * Turns a flow of user configs into a flow of each config's purchase popup, possibly null.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.PurchasePopup
import pdb.app.network.UserConfigs

class ConfigPopupFlow(private val upstream: Flow<UserConfigs>) : Flow<PurchasePopup?> {

    override suspend fun collect(collector: FlowCollector<PurchasePopup?>) {
        upstream.collect(ConfigPopupMapper(collector))
    }
}
