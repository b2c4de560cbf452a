/*
 * A cold flow: each time it is collected, it collects the billing-client flow through an
 * ItemFlowMapper built from the downstream collector and the card item.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardState
import com.android.billingclient.api.BillingClient

class ItemFlowCollector(
    private val flow: Flow<BillingClient>,
    private val item: CardState
): Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ItemFlowMapper(collector, item))
    }

}
