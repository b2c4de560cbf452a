package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import unnamed.JsonKey

@Keep
data class BoardDetailResult(
    @JsonKey("data")
    val data: BoardDetailData,
    @JsonKey("error")
    val error: Error
)
