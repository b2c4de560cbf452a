/*
 * Wraps a list of pronoun strings that Gson serializes under the JSON key pronouns.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PronounBody(
    @SerializedName("pronouns")
    val pronouns: List<String>
)
