/*
 * Gson-mapped page of replies to a reply: a paging cursor, the reply results, a total count, and a
 * nullable op value.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName

@Keep
data class RepliesOfReplyData(
    @SerializedName("cursor") val cursor: Cursor,
    @SerializedName("results") val results: List<ReplyResult>,
    @SerializedName("total") val total: Int,

    @SerializedName("op") val op: OP?,
)
