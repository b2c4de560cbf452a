package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class JSResult(
  @JsonField("error") val error: JSError,
) {

  companion object {}
}
