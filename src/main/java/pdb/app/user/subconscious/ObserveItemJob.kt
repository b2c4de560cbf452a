/*
 * Suspends until the first value produced from the connected billing client for a card arrives,
 * then hands it to an ItemHandler; take(1) cancels the upstream after that value.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import pdb.app.billing.BillingManager
import unnamed.CardState

suspend fun observeItemJob(item: CardState) {
    BillingManager.getInstance().connectedClient().let { f ->
        ItemFlowCollector(f, item)
            .catch(ItemFilterFn())
            .take(1)
            .onEach(ItemHandler(item))
            .collect()
    }
}
