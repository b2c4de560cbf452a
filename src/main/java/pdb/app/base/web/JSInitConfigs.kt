package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class JSInitConfigs(
  @JsonField("deviceId") val deviceId: String,
  @JsonField("language") val language: String,
)
