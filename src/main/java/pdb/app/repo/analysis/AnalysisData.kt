package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Wraps the detail under the "analysis" key, which must match exactly.
 */
@Keep
data class AnalysisData(
    @aua("analysis")
    val analysis: AnalysisDetailData
)
