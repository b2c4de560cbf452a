package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Pairs one rule with its example cases, each carrying its own id and date.
 */
@Keep
data class RuleInfoData(
    @JsonKey("cases") val cases: List<Case>,
    @JsonKey("rule") val rule: Rule,
)
