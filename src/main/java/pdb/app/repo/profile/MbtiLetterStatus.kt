/*
 * Groups four LetterInfo entries, one each for energy, information, decisions and lifestyle, so
 * that a caller can read each letter and its percent.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MbtiLetterStatus(
	@SerializedName("decisions") val decisions: LetterInfo,
	@SerializedName("energy") val energy: LetterInfo,
	@SerializedName("information") val information: LetterInfo,
	@SerializedName("lifestyle") val lifestyle: LetterInfo,
)
