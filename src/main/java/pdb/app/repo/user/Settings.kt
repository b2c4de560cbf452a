package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * The push notification list is non-null, so the payload must carry it.
 */
@Keep
data class Settings(
  @JsonName("pushNotification") val pushNotification: List<PushNotification>
)
