package pdb.app.repo.board

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * One rule entry; createDate is a Long from the server, and ruleType is a free-form string.
 */
@Keep
data class RuleInfo(
    @field:JsonName("cases") val cases: List<String>,
    @field:JsonName("createDate") val createDate: Long,
    @field:JsonName("description") val description: String,
    @field:JsonName("id") val id: String,
    @field:JsonName("ruleName") val ruleName: String,
    @field:JsonName("ruleType") val ruleType: String,
)
