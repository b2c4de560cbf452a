/*
 * Pairs suggestion data with an Error. Unlike SearchUserResult, error has no default, so it must
 * always be passed.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class SubCatProfileSuggestionResult(
    val data: SubCatProfileSuggestionData,
    val error: Error
)
