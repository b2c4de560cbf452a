/*
 * Wraps the rules tree, the top level of a parsed rules payload.
 */
package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportRulesData(
    @SerializedName("rules") val rules: Rules,
)
