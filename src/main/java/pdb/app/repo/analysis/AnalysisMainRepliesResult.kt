/*
 * Wraps a Gson-parsed response that carries one page of analysis replies in data, next to an error
 * object.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName

@Keep
data class AnalysisMainRepliesResult(
    @SerializedName("data")
    val data: AnalysisMainReplyData,
    @SerializedName("error")
    val error: Error,
)
