package unnamed

import com.android.billingclient.api.ProductDetails

/** A coin pack on sale: the server's product with its store details and formatted price. */
data class CoinItem(
    val productId: String,
    val coins: Int,
    val price: String,
    val icon: String,
    val productDetails: ProductDetails,
)
