/*
 * Names a related source and turns it into a router search result.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep
import pdb.app.base.router.Router

@Keep
data class RelatedSource(
    val sourceID: String,
    val source: String,
    val name: String,
) {
    /**
     * Arguments go in the order sourceID, name, source, which differs from the field order.
     */
    fun toSearchResult(): Router.SearchResult {
        return Router.SearchResult(sourceID, name, source)
    }
}
