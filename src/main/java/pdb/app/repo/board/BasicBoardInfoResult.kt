package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as aua

/**
 * Carries both the board payload and the error object.
 */
@Keep
data class BasicBoardInfoResult(
    @aua("data") val data: BoardWrap,
    @aua("error") val error: Error,
)
