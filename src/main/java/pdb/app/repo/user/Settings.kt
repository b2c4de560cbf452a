/*
 * A settings container whose only list holds PushNotification entries, read by Gson.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Settings(
  @SerializedName("pushNotification") val pushNotification: List<PushNotification>
)
