/*
 * Pairs the page data with an Error whose Kotlin default is Error().
 */
package pdb.app.search.bean

import androidx.annotation.Keep

import pdb.app.network.bean.Error

@Keep
data class TopSearchSubCatResult(
    val data: TopSearchSubCatData,
    val error: Error = Error()
)
