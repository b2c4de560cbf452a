/*
 * Adapts a collector of (client, product details) pairs so it can receive only a billing client,
 * pairing each client with the details of one fixed card.
 */
package pdb.app.user.subconscious

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardState
import com.android.billingclient.api.BillingClient

class ItemFlowMapper(
    private val collector: FlowCollector<Pair<BillingClient, ProductDetails>>,
    private val item: CardState,
) : FlowCollector<BillingClient> {
    override suspend fun emit(value: BillingClient) {
        // A card without details makes this throw, so the flow fails instead of emitting a pair.
        collector.emit(value to requireNotNull(item.details))
    }
}
