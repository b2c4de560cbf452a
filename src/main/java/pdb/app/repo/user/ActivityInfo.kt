/*
 * Holds the behaviour text and count that Activity reports via countDesc and countInfo.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityInfo(
    @SerializedName("behaviour") val behaviour: String,
    @SerializedName("count") val count: Int
)
