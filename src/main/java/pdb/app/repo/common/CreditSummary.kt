/*
 * Gson model holding a single text read from the JSON key summary.
 */
package pdb.app.repo.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CreditSummary(
	@SerializedName("summary")
	val summary: String
)
