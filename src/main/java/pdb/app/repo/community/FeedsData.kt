/*
 * Holds one page of feed results and satisfies the PagedResult contract by counting this page's
 * results and asking the cursor whether paging has ended.
 */
package pdb.app.repo.community

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName
import unnamed.PagedData as PagedResult

@Keep
data class FeedsData(
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val results: List<FeedData>,
    @SerializedName("total")
    val total: Int
) : PagedResult {
    /**
     * Counts only this page's results, not total.
     */
    override fun count(): Int {
        return results.size
    }

    override fun isNoMore(): Boolean {
        return cursor.isNoMore
    }
}
