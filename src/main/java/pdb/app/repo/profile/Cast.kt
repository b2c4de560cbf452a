/*
 * Holds an id and a name, which Gson parses from JSON keys of the same names.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Cast(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
)
