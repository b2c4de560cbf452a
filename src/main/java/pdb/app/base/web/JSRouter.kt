package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class JSRouter(
  @JsonField("routerUrl") val routerUrl: String,
)
