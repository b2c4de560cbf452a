package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Top-level wrapper: rules data arrives nested under a single "rules" key.
 */
@Keep
data class ReportRulesData(
    @JsonKey("rules") val rules: Rules,
)
