/*
 * Builds "Premium: " plus the products' plan ids joined by ", ", e.g. "Premium: a, b"; missing ids
 * appear empty.
 */
package pdb.app.billing

import unnamed.Product

internal class PremiumSummaryText(
    private val products: List<Product>
) : Function0<String> {
    override fun invoke(): String {
        return "Premium: " + products.joinToString(transform = ProductNameMapper)
    }
}
