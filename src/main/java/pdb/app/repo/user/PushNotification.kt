package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Each element of settings is a Setting; an empty list is accepted.
 */
@Keep
data class PushNotification(
    @aua("description")
    val description: String,

    @aua("settings")
    val settings: List<Setting>
)
