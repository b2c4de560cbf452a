/*
 * Response pairing CanReplyPostData from "data" with an Error from "error", both parsed by Gson.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Error

@Keep
data class CanReplyPostResult(
    @SerializedName("data")
    val data: CanReplyPostData,
    @SerializedName("error")
    val error: Error,
)
