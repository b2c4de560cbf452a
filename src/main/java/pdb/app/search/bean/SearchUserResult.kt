/*
 * Pairs the user search data with an Error, which defaults to a fresh Error() when the caller
 * omits it.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class SearchUserResult(
    val data: SearchUserData,
    val error: Error = Error()
)
