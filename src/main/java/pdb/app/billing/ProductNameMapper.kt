/*
 * Maps a product to its plan id, or an empty string when the id is null.
 */
package pdb.app.billing

import unnamed.Product

internal object ProductNameMapper : Function1<Product, CharSequence> {
    override fun invoke(obj: Product): CharSequence {
        return obj.planId ?: ""
    }
}
