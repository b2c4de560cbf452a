package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class JSError(
  @JsonField("code") val code: String,
  @JsonField("message") val message: String,
)
