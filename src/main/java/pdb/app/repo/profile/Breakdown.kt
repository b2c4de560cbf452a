/*
 * Holds one count paired with a personality string and a system string, which Gson reads from JSON
 * keys of the same names.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Breakdown(
    @SerializedName("count") val count: Int,
    @SerializedName("personality") val personality: String,
    @SerializedName("system") val system: String,
)
