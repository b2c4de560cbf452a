package pdb.app.base.web

import androidx.annotation.Keep
import unnamed.JsonField

@Keep
data class JSError(
  @JsonField("code") val code: String,
  @JsonField("message") val message: String,
)
