/*
 * Response wrapper whose "data" field maps to an ActivityResult, beside an "error" object.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class UserActivityResult(
    @SerializedName("data") val result: ActivityResult,
    @SerializedName("error") val error: Error = Error()
)
