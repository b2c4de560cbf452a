package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import pdb.app.repo.board.Board
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Pages of profile casts. The cursor is always present, while board and subcategory may be absent.
 */
@Keep
data class ProfileCastsData(
    @JsonKey("board") val board: Board?,
    @JsonKey("casts") val casts: List<Cast>,
    @JsonKey("cursor") val cursor: Cursor,
    @JsonKey("results") val results: List<ProfileCast>,
    @JsonKey("subcategory") val subcategory: Subcategory?
) {
}
