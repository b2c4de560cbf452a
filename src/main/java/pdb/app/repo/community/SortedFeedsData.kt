/*
 * Gson model for one page of sorted feed entries with its cursor; entries are read from either the
 * posts or results key.
 */
package pdb.app.repo.community

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName

@Keep
data class SortedFeedsData(
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName(value = "posts", alternate = ["results"])
    val results: List<SortedFeedData>
)
