package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import unnamed.JsonField

/**
 * Both data and error are non-null, unlike the generic Result.
 */
@Keep
data class RefreshTokenResult(
    @JsonField("data")
    val data: AuthInfo,
    @JsonField("error")
    val error: Error
)
