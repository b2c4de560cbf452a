/*
 * Holds one personality entry as two strings, which Gson reads from the JSON keys named in
 * @SerializedName.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Personality(
    @SerializedName("personality") val personality: String,
    @SerializedName("system") val system: String,
) {
}
