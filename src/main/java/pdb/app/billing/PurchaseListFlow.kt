package pdb.app.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import unnamed.Logger as AppLogger

// Publishes the loaded list on the manager and pairs its first entry with the product.
fun Flow<Pair<PremiumProduct, List<ProductDetails>>>.loadPurchaesLists
        (manager: BillingManager)
        : Flow<Pair<ProductDetails?, PremiumProduct>>
    = map { (product, list) ->
        AppLogger.log { "product details: $list" }
        // Runs before the pair is built, so the manager's list is updated even when it is empty.
        manager.productDetails.value = list
        // An empty list yields null here, which a later filter can drop.
        Pair(list.firstOrNull(), product)
    }
