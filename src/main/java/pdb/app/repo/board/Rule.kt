package pdb.app.repo.board

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A titled group of rule entries; isGlobalRules marks whether the group holds global rules.
 */
@Keep
data class Rule(
    @field:JsonName("rules") val rules: List<RuleInfo>,
    @field:JsonName("title") val title: String,
    @field:JsonName("isGlobalRules") val isGlobalRules: Boolean,
)
