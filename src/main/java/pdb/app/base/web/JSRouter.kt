package pdb.app.base.web

import androidx.annotation.Keep
import unnamed.JsonField

@Keep
data class JSRouter(
  @JsonField("routerUrl") val routerUrl: String,
)
