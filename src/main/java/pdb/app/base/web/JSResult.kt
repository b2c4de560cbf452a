/*
 * Result wrapper holding only an error under the JSON key error.
 */
package pdb.app.base.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JSResult(
  @SerializedName("error") val error: JSError,
) {

  companion object {}
}
