package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response wrapper for a page of top-level replies to an analysis.
 */
@Keep
data class AnalysisMainRepliesResult(
    @JsonName("data")
    val data: AnalysisMainReplyData,
    @JsonName("error")
    val error: Error,
)
