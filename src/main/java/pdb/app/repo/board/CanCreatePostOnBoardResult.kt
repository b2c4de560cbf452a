/*
 * Response pairing a CanPostData answer with an Error, read by Gson from "data" and "error".
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Error

@Keep
data class CanCreatePostOnBoardResult(
    @SerializedName("data")
    val data: CanPostData,
    @SerializedName("error")
    val error: Error,
)
