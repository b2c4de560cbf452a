package unnamed

import com.android.billingclient.api.ProductDetails
import pdb.app.billing.QuestionTokenProduct

/**
 * A question-token pack offered for sale: the server's product, the store's details for it, its
 * price as the store formats it, and its discount against the smallest pack's price per token.
 */
data class CardState(
    val product: QuestionTokenProduct,
    val details: ProductDetails?,
    val formattedPrice: String,
    val discountPercentageValue: Int?,
) {
    fun product(): QuestionTokenProduct = product

    fun discountPercent(): Int? = discountPercentageValue

    /** The line under the pack's size: its price. */
    fun subtitle(): String? = formattedPrice
}
