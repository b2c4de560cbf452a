/*
 * Builds a cold flow that loads the token pack cards with the given billing client and emits them
 * once.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.billing.QuestionTokenData
import unnamed.CardState
import com.android.billingclient.api.BillingClient

class TokenProductsFlowFactory(
    private val data: QuestionTokenData,
) {
    suspend operator fun invoke(
        billingClient: BillingClient,
    ): Flow<List<CardState>> {
        // No work starts until the flow is collected, and each new collection runs the billing
        // query again.
        return flow {
            EmitTokenProductsTask(data, billingClient).emitResults(collector = this)
        }
    }
}
