package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The four letter dimensions, each a required LetterInfo.
 */
@Keep
data class MbtiLetterStatus(
	@JsonKey("decisions") val decisions: LetterInfo,
	@JsonKey("energy") val energy: LetterInfo,
	@JsonKey("information") val information: LetterInfo,
	@JsonKey("lifestyle") val lifestyle: LetterInfo,
)
