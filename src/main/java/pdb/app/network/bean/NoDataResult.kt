package pdb.app.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response body for calls that return no payload, only an error and message.
 */
@Keep
data class NoDataResult(
    @field:JsonName("error") val error: Error,
    @field:JsonName("message") val message: String?
)
