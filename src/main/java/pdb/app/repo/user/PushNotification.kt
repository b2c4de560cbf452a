/*
 * Pairs a description with a list of Setting entries, which Gson maps from the keys description
 * and settings.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushNotification(
    @SerializedName("description")
    val description: String,

    @SerializedName("settings")
    val settings: List<Setting>
)
