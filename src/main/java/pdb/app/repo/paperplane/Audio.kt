/*
 * Holds one Gson-parsed audio entry, each field bound to its JSON key by @SerializedName.
 */
package pdb.app.repo.paperplane

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Audio(
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("metadata")
    val metadata: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String
)
