/*
 * Wraps one Gson-parsed page of boards so it can be paged through the PagedResult interface.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import unnamed.PagedData as PagedResult
import com.google.gson.annotations.SerializedName

@Keep
data class UserJoinedBoardData(
    @SerializedName("results") val boards: List<Board>?,
    @SerializedName("total") val total: Int?,
    @SerializedName("cursor") val cursor: Cursor,
) : PagedResult
{
    // A null boards list counts as zero items.
    override fun count(): Int = boards?.size ?: 0

    // Only the cursor decides whether more pages exist; total is not read here.
    override fun isNoMore(): Boolean {
        return this.cursor.isNoMore
    }
}
