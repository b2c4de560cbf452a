/*
 * Initial settings of device id and language, mapped to fixed JSON keys.
 */
package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JSInitConfigs(
  @SerializedName("deviceId") val deviceId: String,
  @SerializedName("language") val language: String,
)
