package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The data field maps to result; error falls back to Error() when absent.
 */
@Keep
data class UserActivityResult(
    @JsonKey("data") val result: ActivityResult,
    @JsonKey("error") val error: Error = Error()
)
