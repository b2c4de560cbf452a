/*
 * Groups RuleInfo entries under a title, and isGlobalRules sets global groups apart from the
 * others.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Rule(
    @field:SerializedName("rules") val rules: List<RuleInfo>,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("isGlobalRules") val isGlobalRules: Boolean,
)
