/*
 * Describes one rule with its name, type, description and example cases, parsed from the annotated
 * JSON keys.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * createDate stays a raw Long and ruleType a raw string, and neither is converted here.
 */
@Keep
data class RuleInfo(
    @field:SerializedName("cases") val cases: List<String>,
    @field:SerializedName("createDate") val createDate: Long,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("ruleName") val ruleName: String,
    @field:SerializedName("ruleType") val ruleType: String,
)
