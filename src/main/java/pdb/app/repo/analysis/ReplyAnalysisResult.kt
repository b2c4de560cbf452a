/*
 * Gson-mapped response wrapping reply analysis data with an error object, under the keys data and
 * error.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class ReplyAnalysisResult(
    @SerializedName("data") val data: AnalysisReplyWrapperData,
    @SerializedName("error") val error: Error,
)
