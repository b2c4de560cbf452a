package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class BoardDetailResult(
    @JsonKey("data")
    val data: BoardDetailData,
    @JsonKey("error")
    val error: Error
)
