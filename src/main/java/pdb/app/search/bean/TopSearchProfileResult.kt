/*
 * Pairs profile search data with an error whose Kotlin default is a fresh `Error()`.
 */
package pdb.app.search.bean

import androidx.annotation.Keep

import pdb.app.network.bean.Error

@Keep
data class TopSearchProfileResult(
    val data: TopSearchProfileData,
    val error: Error = Error(),
)
