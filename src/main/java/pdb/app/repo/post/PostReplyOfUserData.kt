/*
 * One page of UAPostReply items with a total and a cursor, exposed as PagedResult.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName
import unnamed.PagedData as PagedResult

@Keep
data class PostReplyOfUserData(
    @SerializedName("results")
    val postComments: List<UAPostReply>?,
    @SerializedName("total")
    val total: Int,
    @SerializedName("cursor")
    val cursor: Cursor
) : PagedResult {
    /**
     * Counts only this page, not total; a null results list counts as 0.
     */
    override fun count(): Int {
        return postComments?.size ?: 0
    }
    override fun isNoMore(): Boolean {
        return cursor.isNoMore
    }
}
