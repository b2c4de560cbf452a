package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The user field maps to userInfo, a name differing from the field.
 */
@Keep
data class UserData(
  @JsonKey("user") val userInfo: UserInfo,
)
