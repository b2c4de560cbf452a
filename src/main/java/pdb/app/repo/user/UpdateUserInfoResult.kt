package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Error defaults to Error(), so a response without an error field still parses.
 */
@Keep
data class UpdateUserInfoResult(
    @JsonKey("data") val data: Any,
    @JsonKey("error") val error: Error = Error()
)
