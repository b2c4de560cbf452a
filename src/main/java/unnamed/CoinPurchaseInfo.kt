/*
 * Bundles coin balance, coin products, the selection and premium data into one immutable value.
 */
package unnamed


/**
 * loadState defaults to ERROR unless a caller passes another state.
 */
data class CoinPurchaseInfo(
    val balance: Int,
    val coinProducts: List<CoinItem>,
    val loadState: LoadState = LoadState.ERROR,
    val selectedProductId: String? = null,
    val coinImageModel: Any = "https://static1.app-assets.example/app_static/purchase_product_coin.png",
    val product: Product? = null,
    val priceText: String? = null,
    val premiumItems: List<pdb.app.billing.PremiumItem> = emptyList(),
    val isPro: Boolean = false,
    val bgOfferUrl: String? = null,
)
