/*
 * Wraps a stream of detail lists so that each list it emits is paired with one fixed product.
 */
package pdb.app.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun ProductPairFlow
        (productFlow: Flow<List<ProductDetails>>, product: PremiumProduct)
        : Flow<Pair<PremiumProduct, List<ProductDetails>>> {

    return object : Flow<Pair<PremiumProduct, List<ProductDetails>>> {
        /**
         * Nothing is read from productFlow until this flow is collected; each list is emitted as
         * (product, list) before the next list is taken.
         */
        override suspend fun collect
                    (collector: FlowCollector
                        <Pair<PremiumProduct, List<ProductDetails>>>)
                = productFlow.collect { collector.emit(Pair(product,it)) }
    }
}
