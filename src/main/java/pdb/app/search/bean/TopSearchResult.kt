/*
 * Pairs top-search data with an error that has no default value.
 */
package pdb.app.search.bean

import androidx.annotation.Keep

import pdb.app.network.bean.Error

@Keep
data class TopSearchResult(
    val data: TopSearchData,
    val error: Error
)
