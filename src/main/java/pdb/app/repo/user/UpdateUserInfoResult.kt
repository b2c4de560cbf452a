/*
 * Pairs an untyped "data" payload with an "error" object read from a response.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserInfoResult(
    @SerializedName("data") val data: Any,
    @SerializedName("error") val error: Error = Error()
)
