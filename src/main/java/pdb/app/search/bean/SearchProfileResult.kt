/*
 * Top-level profile search response pairing SearchProfileData with an Error.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class SearchProfileResult(
    val data: SearchProfileData,
    val error: Error
)
