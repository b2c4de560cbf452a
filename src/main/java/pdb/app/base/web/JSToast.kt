/*
 * Toast request that builds and shows an app toast from its content, type and optional jump URL.
 */
package pdb.app.base.web

import androidx.annotation.Keep
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import com.google.gson.annotations.SerializedName

@Keep
data class JSToast(
  @SerializedName("content") val content: String,
  @SerializedName("jumpUrl") val jumpUrl: String?,
  @SerializedName("type") val type: String,
) {

  fun show() {
    val aToast = AppToast.newBuilder()
    aToast.setMessage(content)
    // Any other type skips the background call, and info and success share one drawable.
    when (type) {
      "error" -> aToast.setBackgroundColor(R.drawable.ic_error)
      "warning" -> aToast.setBackgroundColor(R.drawable.ic_warning)
      "info" -> aToast.setBackgroundColor(R.drawable.ic_done)
      "success" -> aToast.setBackgroundColor(R.drawable.ic_done)
    }
    if (jumpUrl != null) {
      aToast.setUrl(jumpUrl)
    }
    aToast.show()
  }
}
