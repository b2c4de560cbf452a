/*
 * Models a response body that carries only an error object and an optional message.
 */
package pdb.app.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NoDataResult(
    @field:SerializedName("error") val error: Error,
    @field:SerializedName("message") val message: String?
)
