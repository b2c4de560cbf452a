/*
 * Response body for hot search words: a count plus the word list.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    val count: Int,
    @SerializedName("queries", alternate = ["results"])
    val queries: List<HotWord>
)
