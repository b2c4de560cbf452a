package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * data is required and holds UserData; error defaults to Error().
 */
@Keep
data class UserInfoResult(
    @JsonKey("data") val data: UserData,
    @JsonKey("error") val error: Error = Error()
)
