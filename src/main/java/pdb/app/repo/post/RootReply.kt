/*
 * Holds the id and type of a root reply as read by Gson.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RootReply(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String
)
