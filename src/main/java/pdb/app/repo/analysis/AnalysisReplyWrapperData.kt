package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Envelope whose analysisReply key holds the reply as a ProfileAnalysis.
 */
@Keep
data class AnalysisReplyWrapperData(
    @aua("analysisReply") val analysisReply: ProfileAnalysis
)
