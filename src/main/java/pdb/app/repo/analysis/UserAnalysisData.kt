/*
 * Gson-mapped page of analysis details that reports its paging state through Paginated: the cursor
 * decides whether more pages exist, and the count is the size of the received list.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName
import unnamed.PagedData as Paginated

@Keep
data class UserAnalysisData(
    @SerializedName("results") val analyses: List<AnalysisDetailData>?,
    @SerializedName("total") val total: Int?,
    @SerializedName("cursor") val cursor: Cursor,
) : Paginated {
    override fun isNoMore(): Boolean {
        return cursor.isNoMore
    }

    override fun count(): Int {
        // A missing results list counts as zero items.
        return analyses?.size ?: 0
    }
}
