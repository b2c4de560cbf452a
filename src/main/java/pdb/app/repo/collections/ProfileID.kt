/*
 * Gson model that wraps a single profile id under the key profileID.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileID(
    @SerializedName("profileID")
    val profileID: String,
)
