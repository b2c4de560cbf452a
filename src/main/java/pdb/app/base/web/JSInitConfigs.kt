package pdb.app.base.web

import androidx.annotation.Keep
import unnamed.JsonField

@Keep
data class JSInitConfigs(
  @JsonField("deviceId") val deviceId: String,
  @JsonField("language") val language: String,
)
