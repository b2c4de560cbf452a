/*
 * Holds one titled group of report rules, parsed by Gson from the payload.
 */
package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Item(
    @SerializedName("rules") val rules: List<Rule>,
    @SerializedName("title") val title: String,
)
