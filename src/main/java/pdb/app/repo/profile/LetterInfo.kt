/*
 * Pairs a letter with a percent value, both read by Gson from JSON.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LetterInfo(
    @SerializedName("letter") val letter: String,
    @SerializedName("percent") val percent: Double,
)
