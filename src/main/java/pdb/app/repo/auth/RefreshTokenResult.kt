package pdb.app.repo.auth

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Token refresh response carrying new auth info plus an error object.
 */
@Keep
data class RefreshTokenResult(
    @JsonField("data") val data: AuthInfo,
    @JsonField("error") val error: Error
)
