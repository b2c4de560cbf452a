package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each map entry pairs a notification setting name with its on or off state.
 */
@Keep
data class UpdateUserSettingBody(
    @JsonKey("pushNotification") val pushNotification: Map<String, Boolean>
)
