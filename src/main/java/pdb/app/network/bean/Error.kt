/*
 * Gson maps code, details and message onto this object; details is untyped, so any JSON shape fits
 * there.
 */
package pdb.app.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Error(
    @field:SerializedName("code") val code: String = "",
    @field:SerializedName("details") val details: Any? = null,
    @field:SerializedName("message") val message: String? = ""
)
