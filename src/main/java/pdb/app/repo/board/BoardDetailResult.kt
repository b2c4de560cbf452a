/*
 * Pairs a response's decoded BoardDetailData with the Error object from the same JSON body.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class BoardDetailResult(
    @SerializedName("data")
    val data: BoardDetailData,
    @SerializedName("error")
    val error: Error
)
