/*
 * Holds one suggestion: a Detail plus a type string describing it.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Detail

@Keep
data class SubCatProfileSuggestion(
    val detail: Detail,
    val type: String
)
