package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Top level of the rules tree: a title over titled item groups.
 */
@Keep
data class Rules(
    @JsonKey("items") val items: List<Item>,
    @JsonKey("title") val title: String,
)
