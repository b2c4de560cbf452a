/*
 * Wraps one analysis detail under the serialized key "analysis", which SerializedName fixes even
 * if the property is renamed.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalysisData(
    @SerializedName("analysis")
    val analysis: AnalysisDetailData
)
