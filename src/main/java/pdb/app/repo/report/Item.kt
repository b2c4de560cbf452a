package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One titled group of rules; Keep preserves field names for JSON mapping.
 */
@Keep
data class Item(
    @JsonKey("rules") val rules: List<Rule>,
    @JsonKey("title") val title: String,
)
