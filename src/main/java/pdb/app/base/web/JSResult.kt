package pdb.app.base.web

import androidx.annotation.Keep
import unnamed.JsonField

@Keep
data class JSResult(
  @JsonField("error") val error: JSError,
) {

  companion object {}
}
