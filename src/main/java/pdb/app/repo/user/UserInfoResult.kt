/*
 * Response wrapper where "data" maps to UserData, which in turn holds a UserInfo under "user".
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class UserInfoResult(
    @SerializedName("data") val data: UserData,
    @SerializedName("error") val error: Error = Error()
)
