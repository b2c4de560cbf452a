/*
 * Pairs the device locale with the settings locale; either may be missing.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserLocales(
    @SerializedName("device")
    val `device`: UserLocale?,
    @SerializedName("settings")
    val settings: UserLocale?,
)
