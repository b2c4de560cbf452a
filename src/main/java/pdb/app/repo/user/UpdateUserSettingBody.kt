/*
 * Request body sending push-notification switches as a map from name to on/off flag.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserSettingBody(
    @SerializedName("pushNotification") val pushNotification: Map<String, Boolean>
)
