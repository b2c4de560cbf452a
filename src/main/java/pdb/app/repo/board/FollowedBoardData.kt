/*
 * Holds one page of followed boards parsed from the JSON keys in the annotations, and reports
 * paging state through PagedData by checking whether the next cursor is empty.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor
import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName
import unnamed.PagedData

@Keep
data class FollowedBoardData(
    @field:SerializedName("boards") val boards: List<Board>,
    @field:SerializedName("cursor") val cursor: Cursor,
    @field:SerializedName("total") val total: Int,
    @field:SerializedName("trendingImage") val trendingImage: Image?,
) : PagedData {
    // No further page exists once the server returns an empty next cursor
    override fun isNoMore(): Boolean = cursor.nextCursor.isEmpty()

    /**
     * Counts only the boards on this page, never the server-side total.
     */
    override fun count() = boards.size
}
