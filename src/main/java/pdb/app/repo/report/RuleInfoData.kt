/*
 * Pairs one rule with its detailed cases, each with id, description and date.
 */
package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RuleInfoData(
    @SerializedName("cases") val cases: List<Case>,
    @SerializedName("rule") val rule: Rule,
)
