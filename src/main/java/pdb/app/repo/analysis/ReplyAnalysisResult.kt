package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import unnamed.JsonKey

/**
 * Wraps one reply in data next to the server's error object.
 */
@Keep
data class ReplyAnalysisResult(
    @JsonKey("data") val data: AnalysisReplyWrapperData,
    @JsonKey("error") val error: Error,
)
