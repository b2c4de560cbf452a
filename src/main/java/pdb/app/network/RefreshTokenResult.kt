package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonField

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
