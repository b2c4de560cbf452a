/*
 * Wraps the pronoun strings read from the JSON key pronouns.
 */
package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PronounsConfig(
    @SerializedName("pronouns") val pronouns: List<String>
)
