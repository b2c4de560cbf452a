/*
 * Has the same fields as BoardsByTypeData (board type id, cursor, and boards read from "results"),
 * but it does not implement Pageable.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Cursor

@Keep
data class DefaultTopic(
    @SerializedName("boardTypeID")
    val boardTypeID: String,
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val topics: List<Board>,
)
