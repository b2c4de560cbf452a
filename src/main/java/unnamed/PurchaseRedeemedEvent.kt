package unnamed

/**
 * Posted once the server has redeemed a purchase of the product.
 */
data class PurchaseRedeemedEvent(val productId: String)
