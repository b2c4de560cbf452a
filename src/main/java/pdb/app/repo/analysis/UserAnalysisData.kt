package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName as JsonKey
import unnamed.PagedData as Paginated

@Keep
data class UserAnalysisData(
    @JsonKey("results") val analyses: List<AnalysisDetailData>?,
    @JsonKey("total") val total: Int?,
    @JsonKey("cursor") val cursor: Cursor,
) : Paginated {
    /**
     * Whether more pages exist depends only on the cursor, not on total or count.
     */
    override fun isNoMore(): Boolean {
        return cursor.isNoMore
    }

    /**
     * A missing results list counts as zero items, not an error.
     */
    override fun count(): Int {
        return analyses?.size ?: 0
    }
}
