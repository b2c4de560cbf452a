package pdb.app.repo.analysis

import androidx.annotation.Keep
import unnamed.aua

/**
 * Envelope whose analysisReply key holds the reply as a ProfileAnalysis.
 */
@Keep
data class AnalysisReplyWrapperData(
    @aua("analysisReply") val analysisReply: ProfileAnalysis
)
