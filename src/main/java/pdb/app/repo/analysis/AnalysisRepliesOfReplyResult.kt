package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response wrapper for replies nested under a single reply.
 */
@Keep
data class AnalysisRepliesOfReplyResult(
    @JsonName("data")
    val data: RepliesOfReplyData,
    @JsonName("error")
    val error: Error,
)
