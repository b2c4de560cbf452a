/*
 * Gson model for a payload whose analysisReply key holds one reply's details.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AnalysisReplyData(
    @SerializedName("analysisReply")
    val analysisReply: AnalysisReplyDetailData,
)
