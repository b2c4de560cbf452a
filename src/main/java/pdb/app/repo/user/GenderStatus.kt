/*
 * Describes a gender with an optional icon image and its pronouns, mapped from JSON by Gson.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

@Keep
data class GenderStatus(
    @SerializedName("gender")
    val gender: String,
    @SerializedName("icon")
    val icon: Image?,
    @SerializedName("pronouns")
    val pronouns: List<String>
)
