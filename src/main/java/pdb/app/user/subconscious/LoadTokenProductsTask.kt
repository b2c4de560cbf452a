/*
 * Turns the configured token packs into purchasable cards. It queries the billing service for
 * one-time product details and throws on any non-success response. It then prices every pack
 * against the per-token price of the pack with the fewest tokens to compute a discount badge.
 * Packs that the query did not return are dropped from the result.
 */
package pdb.app.user.subconscious

import androidx.collection.ArrayMap
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import pdb.app.billing.QuestionTokenData
import unnamed.BillingException as BillingResponseException
import unnamed.CardState
import com.android.billingclient.api.BillingClient

class LoadTokenProductsTask(
    private val data: QuestionTokenData,
    private val billingClient: BillingClient,
) {
    suspend operator fun invoke(): List<CardState> {
        val productList = data.results
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        // Every pack is queried as a one-time in-app product.
        queryProductDetailsParams.setProductList(
            productList.map { product ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.id)
                    .setProductType("inapp")
                    .build()
            }
        )

        val params = queryProductDetailsParams.build()
        val result = QueryProductDetailsTask(billingClient, params).invoke()

        // Any code other than 0 (success) becomes an exception, so callers get either a full card
        // list or a failure.
        if (result.billingResult.responseCode != 0) {
            throw BillingResponseException(result.billingResult.responseCode, result.billingResult.debugMessage)
        }

        val productDetailsMap = ArrayMap<String, ProductDetails>()
        // A null details list leaves the map empty, which makes every pack drop out below and the
        // result empty.
        result.productDetailsList?.onEach { productDetailsMap[it.productId] = it }

        // Discounts are measured against the per-token price of the pack with the fewest tokens
        val lowestTokenUnitProduct = productList.minBy { it.tokens }
        // The micros are divided as longs before conversion, so the fraction of a micro is lost;
        // missing details give 0, which turns off every discount below.
        val lowestTokenUnitPrice = ((productDetailsMap[lowestTokenUnitProduct.id]
            ?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / lowestTokenUnitProduct.tokens).toFloat()
        val discountPercentageThreshold = data.discountPercentageThreshold
        return productList.mapNotNull { product ->
            productDetailsMap[product.id]?.let { details ->
                val formattedPrice = details.oneTimePurchaseOfferDetails?.formattedPrice ?: "unknown"

                val discountPercentageValue =
                    if (lowestTokenUnitPrice <= 0.0f || lowestTokenUnitProduct.id == product.id) {
                        null
                    } else {
                        val productPrice = details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                        // For example, with a base of 10 tokens at 1,000,000 micros (100,000 per
                        // token) and a 40 token pack at 2,000,000 micros (50,000 per token), 1 -
                        // 0.5 gives 50 percent.
                        val productTokenUnitPrice = productPrice / product.tokens
                        // A zero per-token price, which also covers a missing price, gives no
                        // badge instead of a 100 percent discount.
                        if (productTokenUnitPrice <= 0L) {
                            null
                        } else {
                            ((1.0f - (productTokenUnitPrice / lowestTokenUnitPrice)) * 100f)
                                .div(100f)
                                .times(100f)
                                .toInt()
                                .takeIf { value ->
                                    val thresholdCond = if (discountPercentageThreshold == null) {
                                        true
                                    } else {
                                        discountPercentageThreshold <= value
                                    }
                                    // The value is kept only if it meets the optional threshold
                                    // and lies in 1..99, so a negative or full discount is never
                                    // shown.
                                    thresholdCond && value in 1..99
                                }
                        }
                    }

                // A card is built even without a discount, and its price text falls back to
                // "unknown" when there are no one-time offer details.
                CardState(
                    product = product,
                    details = details,
                    formattedPrice = formattedPrice,
                    discountPercentageValue = discountPercentageValue,
                )
            }
        }
    }
}
