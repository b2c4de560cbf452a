package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One letter with its percent; no range is enforced here.
 */
@Keep
data class LetterInfo(
    @JsonKey("letter") val letter: String,
    @JsonKey("percent") val percent: Double,
)
