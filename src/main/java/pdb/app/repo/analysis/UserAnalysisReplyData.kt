/*
 * Gson-mapped page of analysis replies that reports its paging state through Paginated: the
 * cursor's isNoMore flag ends paging, and the count comes from the received results list.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName
import unnamed.PagedData as Paginated

@Keep
data class UserAnalysisReplyData(
    @SerializedName("results") val analysisReplies: List<ReplyResult>?,
    @SerializedName("cursor") val cursor: Cursor,
    @SerializedName("total") val total: Int?,
) : Paginated {
    override fun isNoMore(): Boolean {
        return cursor.isNoMore
    }

    override fun count(): Int {
        // A null results list counts as zero, so the count is never null.
        return analysisReplies?.size ?: 0
    }
}
