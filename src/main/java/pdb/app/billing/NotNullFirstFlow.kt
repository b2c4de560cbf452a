/*
 * Drops every pair whose ProductDetails is null, so later steps only get pairs with loaded
 * details.
 */
package pdb.app.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

fun Flow<Pair<ProductDetails?, PremiumProduct>>.notNullFirstELem() : Flow<Pair<ProductDetails?, PremiumProduct>>
    = filter { it.first != null }
