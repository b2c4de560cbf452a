/*
 * Holds the titled list of rule groups nested inside ReportRulesData.
 */
package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Rules(
    @SerializedName("items") val items: List<Item>,
    @SerializedName("title") val title: String,
)
