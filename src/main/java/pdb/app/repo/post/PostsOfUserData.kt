/*
 * Gson-mapped page of posts whose PagedData answers come from the list and the cursor, not total.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Cursor
import unnamed.PagedData

@Keep
data class PostsOfUserData(
    @SerializedName("results")
    val posts: List<Post>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("cursor")
    val cursor: Cursor,
) : PagedData {
    /**
     * Counts only this page's posts, so it can differ from total.
     */
    override fun count(): Int = posts.size

    override fun isNoMore(): Boolean = cursor.isNoMore
}
