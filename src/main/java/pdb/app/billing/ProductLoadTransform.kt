/*
 * Turns each emitted PremiumProduct into a stream of its loaded details paired with that product;
 * flatMapLatest cancels the previous product's stream when a new product arrives.
 */
package pdb.app.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<PremiumProduct>.loadAllProducts
    (manager: BillingManager)
    : Flow<Pair<PremiumProduct, List<ProductDetails>>>

    = flatMapLatest { product ->
        ProductPairFlow(manager.getProductDetails(product), product)
    }
