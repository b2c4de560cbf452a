/*
 * Runs the billing product details query as a suspending call on the IO dispatcher and returns the
 * raw result, with its response code and optional list, unchecked.
 */
package pdb.app.user.subconscious

import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.queryProductDetails

class QueryProductDetailsTask(
    private val billingClient: BillingClient,
    private val queryProductDetailsParams: QueryProductDetailsParams,
) {
    suspend operator fun invoke(): ProductDetailsResult {
        // The response code is not checked here, so callers must inspect it themselves.
        return withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryProductDetailsParams)
        }
    }
}
