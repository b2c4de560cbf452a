/*
 * Queries the token pack cards from the billing service on the IO dispatcher, then emits the
 * finished list to the given collector as one value.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import pdb.app.billing.QuestionTokenData
import unnamed.CardState
import com.android.billingclient.api.BillingClient

class EmitTokenProductsTask(
    private val data: QuestionTokenData,
    private val billingClient: BillingClient,
) {
    suspend fun emitResults(
        collector: FlowCollector<List<CardState>>,
    ) {
        // Only the query runs on IO; the emit runs in the caller's context.
        val response = withContext(Dispatchers.IO) {
            LoadTokenProductsTask(data, billingClient).invoke()
        }
        collector.emit(response)
    }
}
