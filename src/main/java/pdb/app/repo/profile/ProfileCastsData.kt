/*
 * One Gson-mapped page of ProfileCast results, with a Cast list and a Cursor; board and
 * subcategory may be null when the JSON omits them.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import pdb.app.repo.board.Board
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileCastsData(
    @SerializedName("board") val board: Board?,
    @SerializedName("casts") val casts: List<Cast>,
    @SerializedName("cursor") val cursor: Cursor,
    @SerializedName("results") val results: List<ProfileCast>,
    @SerializedName("subcategory") val subcategory: Subcategory?
) {
}
