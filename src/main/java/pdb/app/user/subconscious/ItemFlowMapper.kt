package pdb.app.user.subconscious

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardState
import com.android.billingclient.api.BillingClient as id0

class ItemFlowMapper(
    private val collector: FlowCollector<Pair<id0, ProductDetails>>,
    private val item: CardState,
) : FlowCollector<id0> {
    override suspend fun emit(value: id0) {
        // Pairs each client with this card's details, and throws if the card has no details.
        collector.emit(value to requireNotNull(item.details))
    }
}
