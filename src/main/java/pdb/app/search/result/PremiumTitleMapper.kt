/*
 * Labels a product by its plan id, or empty text when it has none.
 */
package pdb.app.search.result

import unnamed.Product

object PremiumTitleMapper : (Product) -> CharSequence {
    override operator fun invoke(it: Product): CharSequence {
        return it.planId.orEmpty()
    }
}
