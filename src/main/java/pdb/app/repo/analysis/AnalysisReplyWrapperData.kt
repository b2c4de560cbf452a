/*
 * Wraps a ProfileAnalysis under the analysisReply JSON key for Gson.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalysisReplyWrapperData(
    @SerializedName("analysisReply") val analysisReply: ProfileAnalysis
)
