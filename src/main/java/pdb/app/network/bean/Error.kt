package pdb.app.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Missing code defaults to an empty string, not null.
 */
@Keep
data class Error(
    @field:JsonName("code") val code: String = "",
    @field:JsonName("details") val details: Any? = null,
    @field:JsonName("message") val message: String? = ""
)
