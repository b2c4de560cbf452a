/*
 * Gson wrapper that unpacks the JSON "board" object into BasicBoardData.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BoardWrap(
    @SerializedName("board")
    val board: BasicBoardData,
)
