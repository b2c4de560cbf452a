/*
 * Wraps a board info response: the BoardWrap payload under "data" and an Error under "error".
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class BasicBoardInfoResult(
    @SerializedName("data") val data: BoardWrap,
    @SerializedName("error") val error: Error,
)
