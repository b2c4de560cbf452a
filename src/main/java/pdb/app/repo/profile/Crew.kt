/*
 * Holds an id, a name and a description, which Gson parses from matching JSON keys.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Crew(
    @SerializedName("description") val description: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
)
