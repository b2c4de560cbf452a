/*
 * Generic envelope for a paged response: an optional total, a cursor, and the payload under
 * "results".
 */
package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName

@Keep
data class ResultData<T>(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val result: T
)
