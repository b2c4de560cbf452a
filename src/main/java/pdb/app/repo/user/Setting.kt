/*
 * One switchable setting; Gson reads each field from the JSON key that @SerializedName gives.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Setting(
  @SerializedName("disabled") val disabled: Boolean,
  @SerializedName("key") val key: String,
  @SerializedName("name") val name: String,
  @SerializedName("value") val value: Boolean
)
