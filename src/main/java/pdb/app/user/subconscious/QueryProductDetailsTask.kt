package pdb.app.user.subconscious

import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.d
import unnamed.g89
import unnamed.id0

class QueryProductDetailsTask(
    private val billingClient: id0,
    private val queryProductDetailsParams: QueryProductDetailsParams,
) {
    /**
     * Runs the product details query on the IO dispatcher, so callers may invoke it from any
     * coroutine context.
     */
    suspend operator fun invoke(): g89 {
        return withContext(Dispatchers.IO) {
            billingClient.d(queryProductDetailsParams)
        }
    }
}
