package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The push notification list is non-null, so the payload must carry it.
 */
@Keep
data class Settings(
  @JsonName("pushNotification") val pushNotification: List<PushNotification>
)
