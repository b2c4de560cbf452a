/*
 * Gson-parsed page of boards for one board type, exposed to paging code through Pageable.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Cursor
import unnamed.PagedData as Pageable

@Keep
data class BoardsByTypeData(
    @SerializedName("boardTypeID")
    val boardTypeID: String,
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val topics: List<Board>,
) : Pageable {

    /**
     * Page size is the number of parsed boards, so three results give 3.
     */
    override fun count() = topics.size

    /**
     * Whether paging has ended comes from the cursor's isNoMore flag.
     */
    override fun isNoMore() = cursor.isNoMore
}
