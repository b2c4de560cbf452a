package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName as JsonName

/**
 * One page of replies. cursor drives paging, and total counts all replies, not just this page's
 * results.
 */
@Keep
data class AnalysisMainReplyData(
    @JsonName("cursor")
    val cursor: Cursor,
    @JsonName("results")
    val results: List<ReplyResult>,
    @JsonName("total")
    val total: Int,
)
