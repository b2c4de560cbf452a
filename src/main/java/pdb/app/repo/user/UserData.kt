/*
 * Maps the JSON "user" field onto a UserInfo.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserData(
  @SerializedName("user") val userInfo: UserInfo,
)
