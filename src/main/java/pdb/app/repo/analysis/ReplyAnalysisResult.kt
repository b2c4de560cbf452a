package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wraps one reply in data next to the server's error object.
 */
@Keep
data class ReplyAnalysisResult(
    @JsonKey("data") val data: AnalysisReplyWrapperData,
    @JsonKey("error") val error: Error,
)
