package pdb.app.repo.common

import androidx.annotation.Keep

import unnamed.SerializedName

/**
 * Keep stops shrinking from renaming the class used by JSON mapping.
 */
@Keep
data class CreditSummary(
	@SerializedName("summary")
	val summary: String
)
