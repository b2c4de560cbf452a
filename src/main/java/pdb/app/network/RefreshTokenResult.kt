/*
 * Gson maps the data and error JSON keys to an AuthInfo and an Error.
 */
package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenResult(
    @SerializedName("data")
    val data: AuthInfo,
    @SerializedName("error")
    val error: Error
)
