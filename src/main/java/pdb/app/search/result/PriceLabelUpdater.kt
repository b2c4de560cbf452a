/*
 * Formats a product's price into the premium price string and publishes it as the view model's
 * subcategory text.
 */
package pdb.app.search.result

import pdb.app.wording.R
import unnamed.AppScope
import unnamed.Product

class PriceLabelUpdater(
    private val model: SearchingResultViewModel
) {
    suspend operator fun invoke(product: Product) {
        model.subcategoryLive.value = AppScope.context().getString(
            R.string.search_premium_price_format,
            buildString {
                // The currency symbol is optional; without it, only the suffix is shown.
                product.currencySymbol?.let { append(it) }
                append(product.formatSuffix())
            }
        )
    }
}
