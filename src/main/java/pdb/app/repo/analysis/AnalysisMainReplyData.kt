/*
 * Describes one page of replies: the results list, the total count, and the cursor the server
 * returned with them.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName

@Keep
data class AnalysisMainReplyData(
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val results: List<ReplyResult>,
    @SerializedName("total")
    val total: Int,
)
