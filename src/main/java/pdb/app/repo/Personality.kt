package pdb.app.repo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.TypingInfo

/**
 * A personality type that a user or a profile has in one typing system, e.g. "INTJ" in
 * "Four Letter" or "5w4" in "Enneagram".
 */
@Keep
data class Personality(
    @SerializedName("personality") override val personality: String,
    @SerializedName("system") override val system: String,
) : TypingInfo {
    fun name(): String = personality
}
