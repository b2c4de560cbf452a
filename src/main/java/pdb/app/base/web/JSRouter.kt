/*
 * Carries one router URL read from the JSON key routerUrl.
 */
package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JSRouter(
  @SerializedName("routerUrl") val routerUrl: String,
)
