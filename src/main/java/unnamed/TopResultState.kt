/*
 * Holds search result cells with their load state, keyword and optional search context.
 */
package unnamed

import pdb.app.base.common.SearchContext

/**
 * The default token is the creation time in milliseconds, so states built separately with equal
 * content compare unequal.
 */
data class TopResultState(
    val cells: List<AdapterItem>?,
    val state: LoadState,
    val keyword: String,
    val token: Long = System.currentTimeMillis(),
    val searchContext: SearchContext? = null,
)
