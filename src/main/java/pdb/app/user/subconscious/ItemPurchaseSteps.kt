package pdb.app.user.subconscious

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardState
import unnamed.ErrorHandling

/** What observeItemJob does when the store can't be reached: the purchase is not started, and the error is logged. */
internal class ItemFilterFn : suspend (FlowCollector<Any>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>, e: Throwable) {
        ErrorHandling.logError(e, "Billing")
    }
}

/** Starts the store's purchase of [item] with the connected client and the pack's details. */
internal class ItemHandler(private val item: CardState) : suspend (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(clientAndDetails: Any) {
        LaunchBillingFlowTask(item)(clientAndDetails as Pair<BillingClient, ProductDetails>)
    }
}
